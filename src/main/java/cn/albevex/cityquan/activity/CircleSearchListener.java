package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.widget.XListView;

/**
 * Runs a search from the circle list and stores the popup on the activity so it can be reached
 * later.
 */
class CircleSearchListener implements XListView.RefreshListener {
    final CircleAllActivity activity;

    CircleSearchListener(CircleAllActivity circleallactivity) {
        activity = circleallactivity;
    }

    @Override
    public void onSearch(String s) {
        activity.refreshTask = RefreshResultPopup.create(activity, activity.circleListView, s);
        activity.refreshTask.show();
    }
}
