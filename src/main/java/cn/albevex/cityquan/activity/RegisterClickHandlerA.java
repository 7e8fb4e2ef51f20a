/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls onPhoneNext on the
 * RegisterActivity_ it holds.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RegisterClickHandlerA implements View.OnClickListener {

    final RegisterActivity_ activity;

    RegisterClickHandlerA(RegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onPhoneNext();
    }
}
