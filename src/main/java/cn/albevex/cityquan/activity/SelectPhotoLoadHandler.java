/*
 * Handler callback that appends the images carried in a message to the grid's current list,
 * switches the adapter to multi-select and redraws it; a message with no object is ignored.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.bean.ImageBean;

class SelectPhotoLoadHandler implements Handler.Callback {
	
	final SelectPhotoActivity activity;
	
	SelectPhotoLoadHandler(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			ImageBean image = (ImageBean) msg.obj;
			activity.currentImages.addAll(image.getList());
			activity.photoAdapter.setMultiSelect(true);
			activity.photoAdapter.notifyDataSetChanged();
		}
		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}
	
}
