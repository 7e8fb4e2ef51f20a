/*
 * Photo-picker grid callbacks: the camera cell starts a capture, and each photo tap toggles its
 * check state and keeps the activity's selectedPhotos list in step. Adding past maxCount is
 * refused with a toast. In single-pick mode a tap returns the selection as RESULT_OK and closes
 * the picker; otherwise the counter and title are updated.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.SelectPhotoAdapter;
import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ImageUtils;
import cn.albevex.cityquan.util.ToastUtil;

class SelectPhotoItemCallback implements SelectPhotoAdapter.OnPhotoClickListener {

	final SelectPhotoActivity activity;

	SelectPhotoItemCallback(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraClick() {
		ImageUtils.capturePhoto(activity);
	}

	@Override
	public void onItemClick(View view, int position) {
		// 多选图片
		ImageBean.ImageBeanItem image = activity.currentImages.get(position);
		// isSelected holds the state before the toggle, so true means this tap unchecks the photo.
		boolean isSelected = image.isCheck();
		image.setCheck(!isSelected);
		UploadFileBean file = null;
		if (isSelected) {
			// The list holds UploadFileBean objects built from image paths, so the entry is found
			// by matching file path, and only the first match is removed.
			for (UploadFileBean p : activity.selectedPhotos) {
				if (image.getPath().equals(p.getFilePath())) {
					file = p;
					break;
				}
			}
			if (file != null)
				activity.selectedPhotos.remove(file);
		} else {
			// size > maxCount - 1 is the same as size >= maxCount; with maxCount 9, the tap that
			// would add a tenth photo is refused and its checkbox and flag are reset.
			if (activity.selectedPhotos.size() > SelectPhotoActivity.maxCount - 1) {
				ToastUtil.showToast("选择的图片不能多于"
						+ SelectPhotoActivity.maxCount + "张");
				CheckBox checkBox = (CheckBox) view;
				checkBox.setChecked(false);
				image.setCheck(false);
				activity.selectedPhotos.remove(image);
			} else {
				file = new UploadFileBean();
				file.setFilePath(image.getPath());
				activity.selectedPhotos.add(file);
			}
		}
		// In single-pick mode the activity is finished after whatever this tap did, with
		// selectedPhotos passed back under "mImglist".
		if (activity.onlyOne) {
			Intent intent = new Intent();
			intent.putExtra("mImglist", activity.selectedPhotos);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.fade_in,
					R.anim.fade_scale_out);
		} else {
			activity.countView.setText("" + activity.selectedPhotos.size());
			if (!activity.onlyOne) {
				// The title shows the picks against the allowance, e.g. "选择图片(2/9)".
				activity.titleView.setText("选择图片("
						+ activity.selectedPhotos.size() + "/"
						+ SelectPhotoActivity.maxCount + ")");
			}
		}

	}

}
