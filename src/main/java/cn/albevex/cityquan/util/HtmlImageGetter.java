/*
 * Supplies images for Html-rendered text. Each source gets a placeholder drawable at once, while a
 * Volley ImageRequest fetches the real bitmap that ImageResponseListener later swaps in. Drawables
 * are shifted by textOffset so they sit with the text line.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.RequestManager;

public class HtmlImageGetter implements Html.ImageGetter {
	
	Context context;
	TextView textView;
	private int textOffset;
	private Drawable placeholder;

	public HtmlImageGetter(TextView textView, Context context) {
		this.context = context;
		this.textView = textView;
		placeholder = context.getResources().getDrawable(
				R.drawable.addphoto);
		// Half the gap between line height and text size; a line height of 40 and a text size of
		// 30 give an offset of 5.
		textOffset = (textView.getLineHeight() - (int) textView.getTextSize()) / 2;
	}

	@Override
	public Drawable getDrawable(String source) {
		OffsetBitmapDrawable drawable = new OffsetBitmapDrawable();
		drawable.drawable = placeholder;
		Rect rect = new Rect(0, 0, placeholder.getIntrinsicWidth(),
				placeholder.getIntrinsicHeight());
		placeholder.setBounds(rect);
		Rect textRect = new Rect(rect);
		textRect.bottom += textOffset;
		drawable.setBounds(textRect);
		// Bounds grow downward by textOffset while drawing moves up by the same amount.
		drawable.setOffsetY(-textOffset);
		
		ImageRequest request = new ImageRequest(source,
				new ImageResponseListener(this, drawable, rect), 0, 0, null, null);
		RequestManager.getInstance(context).addToRequestQueue(request,
				System.currentTimeMillis());
		return drawable;
	}
 
}
