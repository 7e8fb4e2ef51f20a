/*
 * Forwards feed row taps to onPostClick.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.bean.HomePageBean;

class PostItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeFragment2 fragment;

    PostItemClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter, not homePageList, because the list's header
        // views shift positions. Header rows give null, which onPostClick ignores.
        HomePageBean item = (HomePageBean) parent.getAdapter().getItem(position);
        fragment.onPostClick(view, item);
    }
}
