/*
 * Copies the title of a tapped name tag into the username input, moves the cursor to its end and
 * hides the occupancy layout; a null tag or an empty title changes nothing.
 */
package cn.albevex.cityquan.activity;

import android.text.TextUtils;
import android.view.View;

import cn.albevex.cityquan.view.tag.Tag;
import cn.albevex.cityquan.view.tag.TagListView;
import cn.albevex.cityquan.view.tag.TagView;

class ModifyNameTagSelectListener implements TagListView.TagSelectListener {

	final ModifyNameActivity activity;

	ModifyNameTagSelectListener(final ModifyNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(final TagView tagView, final Tag tag) {
		if (tag != null && !TextUtils.isEmpty(tag.getTitle())) {
			activity.usernameInput.setText(tag.getTitle());
			// Selection at the title length puts the cursor after the last character; e.g. a
			// 5-character title gives position 5.
			activity.usernameInput.setSelection(tag.getTitle().length());
			activity.occupancyLayout.setVisibility(View.GONE);
		}
	}
}
