/*
 * Jumps to the first page. It clears the page-list selection (-1 selects no row), highlights
 * indexText and requests mode 3 with bounds 0 to 1, the same pattern the page-list listener builds
 * for page 1.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostDetailFirstFloorListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailFirstFloorListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.pageAdapter.setSelectedIndex(-1);
        activity.selectIndexView(activity.indexText);
        activity.requestPageWithDefaults(3, 0, 1);
    }
}
