/*
 * Handles taps in the photo grid of the sale publish screen. Each cell's tag marks whether it is
 * the add cell; the add cell starts photo selection, while a file cell opens that file's options
 * or, when its status is 3, a full-screen preview.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.EventTracker;

class SaleInfoPhotoItemClickListener implements AdapterView.OnItemClickListener {

	final SaleInfoPublishActivity activity;

	SaleInfoPhotoItemClickListener(SaleInfoPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 空view没有数据，添加按钮
		Object tag = view.getTag();
		// The tag is unboxed as a Boolean, so every cell must carry a non-null Boolean tag.
		if ((Boolean) tag) { // 添加view
			EventTracker.onEvent(activity, "sunye_baoliao_tjtp");
			activity.initPhotoSelect(activity.bottomScroll);
		} else {
			// An item that comes back null ends the tap with no action.
			UploadFileBean file = (UploadFileBean) activity.adapter.getItem(position);
			if (file == null)
				return;

			if (file.getStatus() != 3) {
				activity.showFileOptions(file);
			} else {
				// 预览图片
				Intent intent = new Intent(activity, ViewPhotosActivity.class);
				// The preview gets the tapped position and the whole uploaded list, and request
				// code 102 brings its result back to the activity's onActivityResult.
				intent.putExtra("index", position);
				intent.putExtra("photos", activity.uploadedFiles);
				intent.putExtra("is_add", false);
				activity.startActivityForResult(intent, 102);
				activity.overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_none);
			}
		}
	}

}
