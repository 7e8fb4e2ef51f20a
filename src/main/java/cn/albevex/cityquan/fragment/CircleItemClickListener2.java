/*
 * Opens the circle that was tapped in the mine-circles list. The tapped row is mapped onto one
 * combined index: first the followed list, then the recommended list. The circle's flags then
 * decide whether the adapter's action listener handles it, the circle posts screen opens, or a web
 * page opens.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.adapter.MixedCircleListAdapter;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.util.EventTracker;

class CircleItemClickListener2 implements AdapterView.OnItemClickListener {
    final CircleMineFragment fragment;

    CircleItemClickListener2(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {

        EventTracker.onEvent(fragment.getActivity(), "yangq_read");
        // Rows before the header count are headers and carry no circle.
        if (position < fragment.listView.getHeaderViewsCount()) {
            // header
            return;
        }

        // Example: with 1 header, 3 followed and 2 recommended circles, position 5 becomes 4. That
        // is past the followed list, so recommended index 4 − 3 = 1 is used.
        position -= fragment.listView.getHeaderViewsCount();
        CircleBean circle = null;
        if (fragment.followedCircles.size() > position) {
            circle = (CircleBean) fragment.followedCircles.get(position);
        } else {
            circle = (CircleBean) fragment.recommendedCircles.get(position - fragment.followedCircles.size());
        }

        // A circle whose youye is "1" is not opened here; the clicked view goes to the adapter's
        // action listener, if one is set.
        if ("1".equals(circle.getYouye())) {
            MixedCircleListAdapter.CircleActionListener listener = fragment.adapter.getActionListener();
            if (listener != null) {
                listener.onCircleClick(view);
            }
        } else {
            // Otherwise city_attribute decides: "0" opens the post list for the fid, "1" opens the
            // redirect in a web view, and any other value does nothing.
            if ("0".equals(circle.getCity_attribute())) {
                //進入圈子
                CirclePostsListActivity.launch(fragment.getActivity(),
                        circle.getFid(), null);
            } else if ("1".equals(circle.getCity_attribute())) {
                //进入活动圈
                WebViewActivity.start(fragment.getActivity(), circle.getRedirect(), circle.getCity_name());
            }
        }
    }
}
