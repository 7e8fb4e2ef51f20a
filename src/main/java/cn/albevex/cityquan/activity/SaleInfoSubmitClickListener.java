/*
 * Click listener that reports the click to the tracing agent and then asks the publish activity to
 * open photo selection.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleInfoSubmitClickListener implements View.OnClickListener {
    
    final SaleInfoPublishActivity_ activity;
    
    SaleInfoSubmitClickListener(SaleInfoPublishActivity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.selectPhoto(); // 选择图片
    }
    
}
