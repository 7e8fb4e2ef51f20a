/*
 * Applies a hot-circle response. It replaces the fragment's circle list, shows the grid only when
 * at least four circles came back, refreshes the grid adapter, and caches the list under the key
 * the fragment reads at start.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.bean.CircleCommonBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.util.FileCache;

import java.util.List;

class CircleCallback extends HttpCallback<CircleCommonBean> {

    final HomeFragment2 fragment;

    CircleCallback(HomeFragment2 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String tag, CircleCommonBean result) {
        super.onSuccess(tag, result);
        // A null result or list keeps the current circles, while an empty list clears them and
        // hides the grid.
        if (result != null) {
            List<CircleBean> list = result.getList();
            if (list != null) {
                fragment.circleList.clear();
                fragment.circleList.addAll(list);
                fragment.hotCircleGrid.setVisibility(fragment.circleList.size() >= 4 ? View.VISIBLE : View.GONE);
                fragment.circleAdapter.notifyDataSetChanged();
                fragment.dataCache.saveObject(FileCache.normalizeKey("hotCircleJsonString.xml"), fragment.circleList);
            }

        }
    }
}
