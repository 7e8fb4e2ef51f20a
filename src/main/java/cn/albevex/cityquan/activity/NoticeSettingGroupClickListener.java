/*
 * Group click listener that returns true for every click. This marks the click as handled, so the
 * notice setting list's groups do not expand or collapse when tapped.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.ExpandableListView;

class NoticeSettingGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final NoticeSettingActivity activity;

	NoticeSettingGroupClickListener(final NoticeSettingActivity noticeSettingActivity) {
		activity = noticeSettingActivity;
	}

	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
		return true;
	}
}
