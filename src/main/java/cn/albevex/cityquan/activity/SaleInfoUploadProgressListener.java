/*
 * Pushes Qiniu upload progress for one file into the ProcessImageView of its grid cell. When that
 * cell is not a current grid child, it falls back to a full list refresh.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.view.ProcessImageView;

class SaleInfoUploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final SaleInfoPublishActivity activity;
    final UploadFileBean file;

    SaleInfoUploadProgressListener(SaleInfoPublishActivity activity, UploadFileBean file) {
        this.activity = activity;
        this.file = file;
    }
    @Override
    public void progress(String key, double percent) {
        // progress only matters while uploading (status 2) and not yet complete
        if (file.getStatus() != 2 || file.getUploadProgress() == 100) {
            return;
        }
        // percent is a fraction, so 0.374 becomes progress 37.
        file.setUploadProgress((int) (percent * 100));

        // position is the index of the file whose key matches. If no file matches, it stays 0,
        // which is the first cell.
        int position = 0;
        for (int i = 0; i < activity.uploadedFiles.size(); i++) {
            if (key.equals(activity.uploadedFiles.get(i).getKey())) {
                position = i;
                break;
            }
        }

        // The grid's children cover only the visible cells, so the index is shifted by the first
        // visible position. For example, file 7 with first visible position 4 is child 3.
        View convertView = activity.picGrid.getChildAt(position - activity.picGrid.getFirstVisiblePosition());
        if (convertView != null) {
            ProcessImageView mProcessImageView = (ProcessImageView) convertView.findViewById(R.id.add_pic_iv);
            mProcessImageView.setProgress(file.getUploadProgress());
        } else {
            activity.refreshListVisibility();
        }
    }
}
