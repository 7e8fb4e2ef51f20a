/*
 * Click listener bound to one file entry on the sale publish screen: it wraps that file in a fresh
 * list, passes it to the activity's upload routine, then refreshes list visibility.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.UploadFileBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

class PhotoAddClickListener implements View.OnClickListener {

    final SaleInfoPublishActivity activity;
    final UploadFileBean bean;

    PhotoAddClickListener(SaleInfoPublishActivity activity, UploadFileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A new one-element list is built per click, so only this listener's file is sent.
        List<UploadFileBean> files = new ArrayList<UploadFileBean>();
        files.add(bean);
        activity.uploadToServer(files);
        activity.refreshListVisibility();
    }

}
