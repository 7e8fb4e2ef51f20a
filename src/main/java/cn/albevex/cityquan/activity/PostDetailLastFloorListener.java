/*
 * Jumps to the last page. It clears the page-list selection, highlights endText and requests mode
 * 3 with bounds size-1 to size of pageNumbers; with 7 page entries that is 6 to 7.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostDetailLastFloorListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailLastFloorListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.pageAdapter.setSelectedIndex(-1);
        activity.selectIndexView(activity.endText);
        activity.requestPageWithDefaults(3, activity.pageNumbers.size() - 1, activity.pageNumbers.size());
    }
}
