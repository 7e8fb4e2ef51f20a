/*
 * Opens the circle that was tapped in the activity's circle list. An attribute of "0" opens its
 * post list by fid, "1" opens its redirect address in a web view titled with the circle name, and
 * any other value does nothing.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.bean.CircleBean;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
    final CircleAllActivity activity;

    CircleItemClickListener(CircleAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on header rows are ignored, and subtracting the header count maps a list position
        // onto the circles index: position 3 with 1 header reads circles[2].
        if (position >= this.activity.circleListView.getHeaderViewsCount()) {
            position -= this.activity.circleListView.getHeaderViewsCount();

            CircleBean bean = (CircleBean) this.activity.circles.get(position);
            if ("0".equals(bean.getCity_attribute())) {
                CirclePostsListActivity.launch(this.activity, bean.getFid(), null);
            } else if ("1".equals(bean.getCity_attribute())) {
                WebViewActivity.start(this.activity, bean.getRedirect(), bean.getCity_name());
            }
        }
    }
}
