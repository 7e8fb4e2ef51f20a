/*
 * Push-count listener that mirrors unread counts onto the message tabs: private messages on tab 0,
 * tips on tab 1 and yeah counts on tab 2. Each tab shows a dot when its count is positive, and the
 * read button is refreshed. When a quiet update reports new items, the matching fragment reloads
 * if the pager adapter has created it. Changes to the total count are ignored.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.mqtt.PushCountManager;

class MineMessageUnreadListener implements PushCountManager.CountListener {

    final MineMessageActivity activity;

    MineMessageUnreadListener(final MineMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMsgCountChanged(int count, boolean quiet) {
        // These null checks let a count arrive before the indicator or the fragments exist without
        // failing.
        if (activity.tabIndicator != null) {
            activity.tabIndicator.setTabTipOn(0, count > 0);
            activity.updateReadButton();
        }
        // Only a quiet update with a count above zero triggers a fetch; e.g. a quiet update with
        // count 0 just clears the dot.
        if (quiet && count > 0 && activity.pagerAdapter != null && activity.pagerAdapter.privateFragment != null) {
            activity.pagerAdapter.privateFragment.pollMessages();
        }
    }

    @Override
    public void onTotalChanged(int count, boolean quiet) {}

    @Override
    public void onTipCountChanged(int count, boolean quiet) {
        if (activity.tabIndicator != null) {
            activity.tabIndicator.setTabTipOn(1, count > 0);
            activity.updateReadButton();
        }
        if (quiet && count > 0 && activity.pagerAdapter != null && activity.pagerAdapter.reminderFragment != null) {
            activity.pagerAdapter.reminderFragment.reloadFirstPage();
        }
    }

    @Override
    public void onYeahCountChanged(int count, boolean quiet) {
        if (activity.tabIndicator != null) {
            activity.tabIndicator.setTabTipOn(2, count > 0);
            activity.updateReadButton();
        }
        if (quiet && count > 0 && activity.pagerAdapter != null && activity.pagerAdapter.praiseFragment != null) {
            activity.pagerAdapter.praiseFragment.refreshMessages();
        }
    }
}
