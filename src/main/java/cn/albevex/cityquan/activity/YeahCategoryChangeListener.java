/*
 * Logs a tracking event whenever the category radio selection changes; the chosen id is not read
 * here.
 */
package cn.albevex.cityquan.activity;

import android.widget.RadioGroup;

import cn.albevex.cityquan.util.EventTracker;

class YeahCategoryChangeListener implements RadioGroup.OnCheckedChangeListener {

    final WriteYeahActivity activity;

    YeahCategoryChangeListener(WriteYeahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        EventTracker.onEvent(activity, "youye_edit_htxz");
    }
}
