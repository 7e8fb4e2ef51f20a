/*
 * Item listener that forwards only the tapped row's position to the activity's onItemSelected. The
 * row view and the row id are ignored.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressListItemClickListener implements AdapterView.OnItemClickListener {

    final AddressListActivity_ activity;

    AddressListItemClickListener(AddressListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.onItemSelected(position);
    }
}
