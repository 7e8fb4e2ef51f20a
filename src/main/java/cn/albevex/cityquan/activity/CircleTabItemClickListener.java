/*
 * Handles a tap on a circle tab by logging an analytics event, highlighting the tab, scrolling the
 * tab list, and then making the tapped tab current and reloading its circles.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.bean.CircleTabBean;
import cn.albevex.cityquan.util.EventTracker;

class CircleTabItemClickListener implements AdapterView.OnItemClickListener {
    final CircleAllActivity activity;

    CircleTabItemClickListener(CircleAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackEvent(this.activity, "yangq_sort");
        this.activity.tabAdapter.setSelectedIndex(position);

        // The comparison uses the previous position, so it must run before that position is
        // overwritten. Moving back scrolls to the row above, and moving forward uses the centring
        // task.
        if (this.activity.position > position) {
            this.activity.tabListView.post(new ScrollToPositionTask(this, position));
        } else {
            this.activity.tabListView.post(new CenterScrollTask(this, position));
        }
        this.activity.position = position;
        this.activity.currentTab = (CircleTabBean) this.activity.tabs.get(this.activity.position);
        // Clearing before loadCircles keeps rows from the previous tab out of the new list.
        this.activity.circles.clear();
        this.activity.loadCircles();

    }
}
