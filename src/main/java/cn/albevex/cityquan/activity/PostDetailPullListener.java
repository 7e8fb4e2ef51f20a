/*
 * XListView auto-load hook that calls PostDetailActivity.loadPageAt(1) each time the list triggers
 * auto-load.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class PostDetailPullListener implements XListView.OnAutoLoadListener {
    final PostDetailActivity activity;

    PostDetailPullListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoLoad() {
        activity.loadPageAt(1);
    }
}
