/*
 * Binds one YeahListBean to a list row. It sizes and loads the first attachment image, fills in
 * the name, location, counts and message, and shrinks the count font for long counts. The view
 * fields are assigned by YeahListItemView_ after inflation, so bindData relies on that step having
 * happened first.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.qiniu.QiniuImageUtil;

public class YeahListItemView extends AdapterItemView{
	HttpImageView logo;
	TextView nameView;
	TextView locateView;
	TextView commentView;
	TextView loveView;
	TextView descView;
	/**
	 * Holds the last computed image height. It keeps its previous value when a new image's size
	 * cannot be parsed.
	 */
	float imageHeight;
	/**
	 * Target image width, computed once per instance from the content width for R.dimen.w_cut8 and
	 * halved.
	 */
	float imageWidth = ScreenUtils.getContentWidth(context, R.dimen.w_cut8)/2;
	@Override
	public void bindData(Object data) {
		super.bindData(data);
		YeahListBean bean = (YeahListBean) data;
		if(bean.getAttach()!=null){
			// Only the first attachment is used. Index 0 of the result is read as the width and
			// index 1 as the height.
			int[] imgSize = QiniuImageUtil.parseImageSize(bean.getAttach().get(0).getAttachment());
			// A zero in either dimension leaves the layout params unchanged, which also avoids
			// dividing by a zero width.
			if(imgSize[1]!=0 && imgSize[0]!=0){
				// Scale to the column width, height capped at five times the width
				float zoomedRatio = imageWidth/imgSize[0];
				imageHeight = imgSize[1] * zoomedRatio;
				// Example: imageWidth 300 and a 600x4000 image give a ratio of 0.5 and a height of
				// 2000, which is capped to 1500.
				if (imageHeight > imageWidth * 5) {
					imageHeight = imageWidth * 5;
				}
				ViewGroup.LayoutParams mLayoutParams = logo.getLayoutParams();
				mLayoutParams.width = (int) imageWidth;
				mLayoutParams.height = (int) imageHeight;
				logo.setLayoutParams(mLayoutParams);
			}
			// The URL is loaded even when the size was unknown, so the image keeps the previous
			// bind's dimensions.
			logo.setImageUrl(bean.getAttach().get(0).getAttachment(), RequestManager.getInstance(context).getImageLoader());
		}
		nameView.setText(bean.getUsername());
		// String concatenation turns a null part into the text "null", so the location is hidden
		// only when both parts are empty.
		String local = bean.getTown() + bean.getRoad();
		if (!local.isEmpty()) {
			locateView.setVisibility(VISIBLE);
		}else {
			locateView.setVisibility(GONE);
		}
		locateView.setText(local);
		commentView.setText(bean.getReply());
		loveView.setText(bean.getPraise());
		// A blank or null message hides the description view without clearing its old text.
		if (StringUtils.isBlankOrNull(bean.getMessage())) {
			descView.setVisibility(GONE);
		}else{
			descView.setVisibility(VISIBLE);
			descView.setText(bean.getMessage());
		}
		// Shrink the counter font as the longer of the two counts grows
		int max = 0;
		// Example: counts "12" and "3456" give max 4, so the size is 45/4 = 11 by integer
		// division. Up to three characters keep size 13, and ten or more would drop below 5 and
		// are raised to 5.
		max = bean.getReply() == null ? max :bean.getReply().length();
		max = bean.getPraise() == null ? max : bean.getPraise().length() > max ? bean.getPraise().length() : max;
		int textSize = max <= 3 ? 13 : 45/max;
		textSize = textSize < 5 ? 5 : textSize;
		loveView.setTextSize(textSize);
		commentView.setTextSize(textSize);
		
	}
	
	public YeahListItemView(Context context) {
		super(context);
	}
	
}
