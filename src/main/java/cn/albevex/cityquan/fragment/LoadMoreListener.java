/*
 * Advances CollectListFragment to its next page and loads it; the page must be bumped before
 * loadData so the request asks for the following page.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class LoadMoreListener implements XListView.OnAutoLoadListener {
    final CollectListFragment fragment;

    LoadMoreListener(CollectListFragment collectListFragment) {
        this.fragment = collectListFragment;
    }

    @Override
    public void onAutoLoad() {
        this.fragment.page++;
        this.fragment.loadData();
    }
}
