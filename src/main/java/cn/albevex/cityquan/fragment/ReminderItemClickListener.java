/*
 * Passes the tapped row's raw adapter position to onReminderClick, which removes the header rows,
 * marks the reminder read and opens its detail page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReminderItemClickListener implements AdapterView.OnItemClickListener{
   final RemindListFragmentWrapper fragment;

    ReminderItemClickListener(RemindListFragmentWrapper fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.onReminderClick(i);
    }
}
