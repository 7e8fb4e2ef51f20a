package cn.albevex.cityquan.fragment;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.EventTracker;

class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CheckBox checkBox;
	final int position;
	final CircleFollowFragment fragment;

	CategoryCheckListener(CircleFollowFragment fragment, CheckBox checkBox, int position) {
		this.fragment = fragment;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean selectd) {
		EventTracker.onEvent(fragment.getActivity(), "home_guanzhu_qz");
		if (checkbox.isChecked())
			checkBox.setTextColor(fragment.getResources().getColor(R.color.white));
		else
			checkBox.setTextColor(fragment.getResources().getColor(fragment.textColors.get(position)));

		int count = 0;
		for (CheckBox c : fragment.checkBoxes) {
			if (c.isChecked())
				count++;
		}
		// the add button needs at least limit checked circles
		fragment.addCircleButton.setEnabled(count >= fragment.limit);
	}
}
