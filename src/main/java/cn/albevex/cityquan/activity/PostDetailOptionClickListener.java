/*
 * Records the click with NBSEventTrace, then calls onFavoriteClick on the held
 * PostDetailActivity_, whatever view the listener is attached to.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostDetailOptionClickListener implements View.OnClickListener {
    final PostDetailActivity_ activity;

    PostDetailOptionClickListener(PostDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.onFavoriteClick();
    }
}
