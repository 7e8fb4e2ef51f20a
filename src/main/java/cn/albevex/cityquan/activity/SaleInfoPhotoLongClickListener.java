/*
 * Long-press listener for the publish screen's photo grid that only records a tracking event.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.util.EventTracker;

class SaleInfoPhotoLongClickListener implements AdapterView.OnItemLongClickListener {

	final SaleInfoPublishActivity activity;
	
	SaleInfoPhotoLongClickListener(SaleInfoPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		EventTracker.onEvent(activity, "sunye_baoliao_xgfm");
		// Returning false reports the long press as not consumed, so the framework carries on with
		// its own long-press handling.
		return false;
	}

}
