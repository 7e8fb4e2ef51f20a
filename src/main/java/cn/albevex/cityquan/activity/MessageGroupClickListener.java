/*
 * Consumes every group click by returning true, so tapping a group header never expands or
 * collapses it.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.ExpandableListView;

class MessageGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MessageDetailActivity activity;

    MessageGroupClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
