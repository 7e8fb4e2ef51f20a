package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.widget.XListView;

/**
 * Shows the refresh result popup over the circle list and stores it on the activity so it can be
 * reached later.
 */
class CircleSearchListener implements XListView.RefreshListener {
    final CircleAllActivity activity;

    CircleSearchListener(CircleAllActivity circleallactivity) {
        activity = circleallactivity;
    }

    @Override
    public void onRefreshResult(String s) {
        activity.refreshTask = RefreshResultPopup.create(activity, activity.circleListView, s);
        activity.refreshTask.show();
    }
}
