/*
 * Auto-load hook for SearchResultFragment: when the list reaches its end, it advances page and
 * requests that page.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class SearchLoadMoreListener implements XListView.OnAutoLoadListener {
    final SearchResultFragment fragment;

    SearchLoadMoreListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onAutoLoad() {
        fragment.page++;
        fragment.loadPage();
    }
}
