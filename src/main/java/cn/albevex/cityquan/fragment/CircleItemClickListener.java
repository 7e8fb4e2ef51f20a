/*
 * Logs a tracking event, then opens the tapped hot circle. City attribute "0" opens its post list
 * by forum id, "1" opens its redirect in a web view with the city name, and other values open
 * nothing.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.activity.CirclePostsListActivity;
import cn.albevex.cityquan.activity.WebViewActivity;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.util.EventTracker;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeFragment2 fragment;

    CircleItemClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        EventTracker.onEvent(fragment.getActivity(), "home_quanzi");

        // The grid position indexes circleList directly because the grid's adapter was built on
        // that same list.
        CircleBean circle = fragment.circleList.get(arg2);
        if ("0".equals(circle.getCity_attribute())) {
            CirclePostsListActivity.launch(fragment.getActivity(), circle.getFid(), null);
        } else if ("1".equals(circle.getCity_attribute())) {
            WebViewActivity.start(fragment.getActivity(), circle.getRedirect(), circle.getCity_name());
        }
    }

}
