/*
 * Subclassing TypeToken captures List<CircleBean> so Gson can rebuild the cached hot-circle list
 * from JSON.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.bean.CircleBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CircleListTypeToken extends TypeToken<List<CircleBean>> {

    private final HomeFragment2 fragment;

    CircleListTypeToken(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
