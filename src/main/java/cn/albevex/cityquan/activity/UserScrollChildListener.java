/*
 * Lets the scrollable layout ask the current pager fragment whether it can scroll in a given
 * direction; with no current fragment the answer is false.
 */
package cn.albevex.cityquan.activity;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

class UserScrollChildListener implements CanScrollVerticallyDelegate {

    final UserActivity activity;

    UserScrollChildListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return activity.pagerAdapter.getCurrentFragment() != null
                && activity.pagerAdapter.getCurrentFragment().canScroll(direction);
    }
}
