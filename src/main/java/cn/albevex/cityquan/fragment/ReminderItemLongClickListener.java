/*
 * Opens the delete popup for the long-pressed row and returns true, which consumes the long press
 * so no ordinary item click follows.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReminderItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final RemindListFragmentWrapper fragment;

    ReminderItemLongClickListener(RemindListFragmentWrapper fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.showPopup(i);
        return true;
    }
}
