/*
 * Popup selection listener for the post composer that reacts only to a forum item pick; the string
 * and sale-category overloads do nothing.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.util.EventTracker;

class CirclePostsForumSelectListener implements cn.albevex.cityquan.common.BasePopup.PopupSelectionListener {

	final CirclePostsAddActivity activity;

	CirclePostsForumSelectListener(CirclePostsAddActivity circlepostsaddactivity) {
		activity = circlepostsaddactivity;
	}

	@Override
	public void onSelected(String s) {
	}


	@Override
	public void onSelected(SaleCategoryBean salecategorybean) {
	}

	@Override
	public void onSelected(PostForumsItemBean postforumsitembean) {
		EventTracker.track(activity, "yangq_quanzi_ft_bkwc");
		activity.forumItem = postforumsitembean;
		// A null item resets the title to the circle_title string; otherwise the picked item's
		// city name is shown.
		activity.titleView.setText(activity.forumItem == null ? activity.getString(R.string.circle_title) : activity.forumItem.getCity_name());
	}
}
