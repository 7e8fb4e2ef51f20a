/*
 * Shows the one-time scroll-to-top guide. While the guide is still eligible, onScroll flags it
 * when the first visible position moves up. The next idle scroll state shows the dialog, records
 * it in GuideStore and ends eligibility.
 */
package cn.albevex.cityquan.fragment;

import android.widget.AbsListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.common.GuideDialog;
import cn.albevex.cityquan.data.GuideStore;

class ScrollListener implements AbsListView.OnScrollListener {

    private final HomeFragment2 fragment;

    ScrollListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // Eligibility is cleared in memory and stored as "1", so the guide does not return,
            // even after a restart, because onCreate checks the stored value.
            if (fragment.showGuideEligible) {
                if (fragment.guideShown) {
                    fragment.guideShown = false;
                    fragment.showGuideEligible = false;
                    new GuideDialog(fragment.getActivity(), R.drawable.bg_guide_index).show();
                    GuideStore.setScrollToTopGuide(fragment.getActivity(), "1");
                }
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.showGuideEligible) {
            if (fragment.listView.getChildCount() > 0) {
                // Example: starting at -1, moving to 0 and then 5 only records the position;
                // moving back to 3 sets guideShown.
                int lastY = firstVisibleItem;
                if (lastY != fragment.lastScrollY) {
                    // scrolling back up marks the guide to be shown once scrolling stops
                    if (lastY <= fragment.lastScrollY) {
                        fragment.guideShown = true;
                    }
                    fragment.lastScrollY = lastY;
                }
            }
        }

    }

}
