/*
 * Item click listener that passes the clicked row position to finishWithResult on the wrapped
 * PhotoListActivity_; the view and id arguments are ignored.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

class PhotoListItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoListActivity_ activity;

    PhotoListItemClickListener(final PhotoListActivity_ photoListActivity_) {
        activity = photoListActivity_;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.finishWithResult(position);
    }
}
