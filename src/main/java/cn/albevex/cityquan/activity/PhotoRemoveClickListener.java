/*
 * Click listener bound to one attached file on the publish screen: it drops that file from the
 * activity's uploaded list and refreshes list visibility to match.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.UploadFileBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoRemoveClickListener implements View.OnClickListener {

    final SaleInfoPublishActivity activity;
    final UploadFileBean bean;

    PhotoRemoveClickListener(SaleInfoPublishActivity activity, UploadFileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // List.remove(Object) removes the first equal entry and changes nothing when the file is
        // absent.
        activity.uploadedFiles.remove(bean);
        activity.refreshListVisibility();
    }

}
