/*
 * On a retry from the empty view, shows the loading view and reloads through loadData, which uses
 * the fragment's current page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class EmptyViewListener implements EmptyViewHelper.OnRetryListener {
    final CollectListFragment fragment;

    EmptyViewListener(CollectListFragment collectListFragment) {
        this.fragment = collectListFragment;
    }

    @Override
    public void onRetry() {
        this.fragment.loadingView.setVisibility(View.VISIBLE);
        this.fragment.loadData();
    }
}
