/*
 * Group click listener that always returns true, which consumes every group tap so the list's
 * default expand or collapse never runs.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.ExpandableListView;

class SettingGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SettingActivity activity;

    SettingGroupClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
