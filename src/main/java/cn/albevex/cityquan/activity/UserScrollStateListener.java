/*
 * Passes the scrollable layout's can-scroll changes to the current pager fragment, which turns its
 * own scrolling on or off; with no current fragment the change is dropped.
 */
package cn.albevex.cityquan.activity;

import ru.noties.scrollable.ScrollableLayout;

class UserScrollStateListener implements ScrollableLayout.OnCanScrollChangeListener {

    final UserActivity activity;

    UserScrollStateListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCanScrollChanged(boolean canScroll) {
        if (this.activity.pagerAdapter.getCurrentFragment() != null) {
            this.activity.pagerAdapter.getCurrentFragment().setScrollEnabled(canScroll);
        }
    }
}
