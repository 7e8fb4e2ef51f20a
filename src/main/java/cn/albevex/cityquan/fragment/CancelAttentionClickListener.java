/*
 * Handles the cancel-attention button in the long-press dialog. After a login check, it passes the
 * circle chosen in CircleLongClickListener to the fragment's blockCircle.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.common.BannerJumper;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelAttentionClickListener implements View.OnClickListener {
    final CircleLongClickListener parent;
    final CircleBean circle;

    CancelAttentionClickListener(CircleLongClickListener parent, CircleBean circle) {
        this.parent = parent;
        this.circle = circle;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // blockCircle runs only when requireLogin returns false. Otherwise the tap does nothing
        // more here.
        if (!BannerJumper.requireLogin(parent.fragment.getActivity())) {
            parent.fragment.blockCircle(circle);
        }
    }
}
