/*
 * Saves the cropped bitmap as a JPEG under the given path and, on success, returns the activity's
 * imagePath to the caller and closes the crop screen.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;

import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.ToastUtil;

class CropImageSaveRunnable implements Runnable {
    final CropImage activity;
    final String path;

    CropImageSaveRunnable(CropImage cropimage, String s) {
        activity = cropimage;
        path = s;
    }

    @Override
    public void run() {
        if (!Boolean.valueOf(BitmapUtil.saveJpegToDir(activity, activity.getCroppedBitmap(), path)).booleanValue()) {
            ToastUtil.showToast("\u64cd\u4f5c\u9519\u8bef\u8bf7\u91cd\u65b0\u9009\u62e9\u56fe\u7247");
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_path", activity.imagePath);
            // -1 is Activity.RESULT_OK; on failure only a toast appears and the crop screen stays
            // open.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
