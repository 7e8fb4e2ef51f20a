/*
 * Click handler that traces the click, then passes its stored row position to the post detail
 * adapter's onPraiseClick when an action listener is set.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ItemClickListener2 implements View.OnClickListener {
    final PostDetailAdapter adapter;
    final int position;

    ItemClickListener2(PostDetailAdapter postDetailAdapter, int i) {
        this.adapter = postDetailAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (adapter.actionListener != null) {
            adapter.actionListener.onPraiseClick(this.position);
        }
    }
}
