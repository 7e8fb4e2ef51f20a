/*
 * Html.ImageGetter that lets Html.fromHtml lay out <img> tags without waiting for the network.
 * Each call returns an OffsetDrawable that shows a placeholder at once. It also queues a Volley
 * ImageRequest whose LoadBitmapListener receives that drawable and the placeholder bounds. The
 * drawable is shifted up by half the extra line spacing so the picture sits on the text line.
 */
package cn.albevex.cityquan.tasks;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.RequestManager;

import com.android.volley.toolbox.ImageRequest;

public class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    TextView textView;
    private int lineOffset;
    private Drawable placeholder;

    public HtmlImageGetter(TextView text, Context c) {
        this.context = c;
        this.textView = text;
        placeholder =context.getResources().getDrawable(R.mipmap.molistpic);
        // Half of what the line height adds over the text size: a line height of 56 px and a text
        // size of 40 px give (56 - 40) / 2 = 8. It is read once here, so size and line spacing
        // must already be set on the view.
        lineOffset = (text.getLineHeight() - (int) text.getTextSize()) / 2;
    }

    @Override
    public Drawable getDrawable(final String source) {

        final OffsetDrawable remotePic = new OffsetDrawable();
        remotePic.content =placeholder;
        // The one placeholder Drawable is shared by every image from this getter, and its bounds
        // are reset on each call.
        Rect bounds =new Rect(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
        placeholder.setBounds(bounds);

        Rect bounds2 = new Rect(bounds);
        // The outer bounds are lineOffset taller than the picture, and the content is drawn
        // lineOffset higher. A 40x40 placeholder with offset 8 reserves 40x48 and is drawn 8 px
        // up.
        bounds2.bottom += lineOffset;
        remotePic.setBounds(bounds2);
        remotePic.setOffsetY(-lineOffset);

        // A max width and height of 0 make Volley decode at full size; no error listener is given.
        ImageRequest imgRequest = new ImageRequest(source,  new LoadBitmapListener(this, remotePic,bounds), 0, 0, null, null);
        imgRequest.setShouldCache(true);
        // The request is tagged with the current time in milliseconds.
        RequestManager.getInstance(context).addToRequestQueue(imgRequest, System.currentTimeMillis());
        return remotePic;
    }

}
