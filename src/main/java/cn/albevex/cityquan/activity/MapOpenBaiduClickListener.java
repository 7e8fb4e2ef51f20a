/*
 * Dialog button handler that closes the dialog, then calls the Baidu SDK's
 * OpenClientUtil.getLatestBaiduMapApp with the MapActivity as context.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class MapOpenBaiduClickListener implements DialogInterface.OnClickListener {
    final MapActivity activity;

    MapOpenBaiduClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        OpenClientUtil.getLatestBaiduMapApp(activity);
    }
}
