/*
 * Shows one entry in a personal post list, grouped by date, or an empty placeholder in the same
 * row. bindData shows a MineYeahBean: an optional date header, a picture loaded by URL, a picture
 * count and text. It resets the visibilities, colour and gravity that showCameraMode changes.
 * showCameraMode swaps the picture for a camera icon and labels the row as today. Only when the
 * list belongs to the viewer does it show a grey hint text.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MineYeahBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;

/**
 * 我哈的item
 */
public class MineYeahItemView extends AdapterItemView {

	ImageView cameraIcon;
	TextView tv_time1, tv_time2;
	TextView tv_content, tv_count;
	HttpImageView iv_img;

	View rl_all;

	View rl_content;

	View rl_time;

	public MineYeahItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object object) {
		// Undoes an earlier showCameraMode on this view before real data is shown.
		cameraIcon.setVisibility(View.GONE);
		iv_img.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams rl_all_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		MineYeahBean bean = (MineYeahBean) object;
		iv_img.setTag(bean.getImg());
		if (bean.isShowDate()) {
			// A row that starts a new date gets a 41px top margin and a filled date block.
			rl_all_lp.setMargins(0, 41, 0, 0);
			rl_all.setLayoutParams(rl_all_lp);
			// tv_time1，tv_time2添加内容
			rl_time.setVisibility(View.VISIBLE);
			tv_time1.setText(bean.getTime1());
			tv_time2.setText(bean.getTime2());
		}else{
			rl_all_lp.setMargins(0, 0, 0, 0);
			rl_all.setLayoutParams(rl_all_lp);
			// Other rows get no margin, and their date block is INVISIBLE rather than GONE, so it
			// keeps its space in the layout.
			rl_time.setVisibility(View.INVISIBLE);
		}
		tv_time2.setVisibility(View.VISIBLE);
		rl_content.setVisibility(View.VISIBLE);
		tv_count.setText(bean.getImg_num());
		tv_content.setText(bean.getContent());
		tv_content.setTextColor(context.getResources().getColor(R.color.black));
		tv_content.setGravity(Gravity.TOP);
		// The placeholder background shows until the URL image loads. A null image URL skips the
		// load and leaves only the placeholder.
		iv_img.setBackgroundResource(R.mipmap.face200);
		if (bean.getImg() != null) {
			if (bean.getImg().equals((String) iv_img.getTag())) {
				iv_img.setImageUrl(bean.getImg(), RequestManager.getInstance(context).getImageLoader());
			}
		}
	}

	/**
	 * Mine:我的心得页面为空时显示
	 * @param isMine 是不是自己进入
	 */
	public void showCameraMode(boolean isMine) {
		// Turns this row into the empty-list placeholder; bindData reverses the visibility changes
		// made here.
		iv_img.setVisibility(View.GONE);
		cameraIcon.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams rl_all_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rl_all_lp.setMargins(0, 0, 0, 0);
		iv_img.setTag("camera");
		rl_all.setLayoutParams(rl_all_lp);
		rl_time.setVisibility(View.VISIBLE);
		tv_time1.setText("今天");
		// Only the first time label shows. The second is hidden but keeps its space, and bindData
		// makes it visible again.
		tv_time2.setVisibility(View.INVISIBLE);
		if ("camera".equals((String) iv_img.getTag())){
			cameraIcon.setImageResource(R.drawable.camera_selector);
		}
		// On the viewer's own list, the content area shows a grey hint, left-aligned and centred
		// vertically, with no count. On anyone else's list, the whole content area is hidden.
		if (isMine) {
			rl_content.setVisibility(View.VISIBLE);
			tv_content.setText(R.string.empty_yeah_mine);
			tv_content.setTextColor(context.getResources().getColor(R.color.grey));
			tv_content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv_count.setVisibility(View.GONE);
		} else {
			rl_content.setVisibility(View.INVISIBLE);
		}
	}
}
