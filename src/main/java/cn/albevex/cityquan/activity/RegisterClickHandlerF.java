/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls onBackClick on the
 * RegisterActivity_ it holds.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RegisterClickHandlerF implements View.OnClickListener {

    final RegisterActivity_ activity;

    RegisterClickHandlerF(RegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onBackClick();
    }
}
