/*
 * Click listener that calls the callback's refresh only on the second of two clicks less than a
 * second apart.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DoubleClickListener implements View.OnClickListener {


    private long lastClickTime;
    final Refreshable callback;

    DoubleClickListener(Refreshable callback) {
        this.callback = callback;
        this.lastClickTime = 0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        long clickTime = System.currentTimeMillis();
        if(clickTime - lastClickTime < 1000){
            // Clearing the time means a third quick click starts a new pair instead of refreshing
            // again; clicks at 0, 500 and 900 ms refresh once.
            this.lastClickTime = 0;
            this.callback.refresh();
        }else{
            this.lastClickTime = clickTime;
        }
    }
}
