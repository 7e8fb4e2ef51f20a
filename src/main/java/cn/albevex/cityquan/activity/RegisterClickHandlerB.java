/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls onLoginClick on the
 * RegisterActivity_ it holds.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RegisterClickHandlerB implements View.OnClickListener {

    final RegisterActivity_ activity;

    RegisterClickHandlerB(RegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onLoginClick();
    }
}
