/*
 * Forwards list item clicks to the activity's onLocateItemClick. Only the position is passed on;
 * the clicked view and the row id are dropped.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

class LocateItemClickListener implements AdapterView.OnItemClickListener {
    final LocateActivity_ activity;

    LocateItemClickListener(LocateActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.onLocateItemClick(i);
    }
}
