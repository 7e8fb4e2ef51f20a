/*
 * Click handler for the tip text on the circle-mine screen. It traces the click and then calls the
 * fragment's openLogin.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TipClickListener2 implements View.OnClickListener {
    final CircleMineFragment2 fragment;

    TipClickListener2(CircleMineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.openLogin();
    }
}
