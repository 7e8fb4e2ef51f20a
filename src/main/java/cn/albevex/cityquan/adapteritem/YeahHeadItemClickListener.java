/*
 * Forwards an item click from an AdapterView to openPhotoViewer on the YeahHeadView_, passing the
 * clicked position. It makes no NBSEventTrace call.
 */
package cn.albevex.cityquan.adapteritem;

import android.view.View;
import android.widget.AdapterView;

class YeahHeadItemClickListener implements AdapterView.OnItemClickListener {

	final YeahHeadView_ view;

	YeahHeadItemClickListener(YeahHeadView_ view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		view.openPhotoViewer(position);
	}
	
}
