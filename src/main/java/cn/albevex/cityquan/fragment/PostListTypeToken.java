package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.bean.HomePageBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the full List<HomePageBean> type so Gson can parse the list elements.
 */
class PostListTypeToken extends TypeToken<List<HomePageBean>> {

    private final HomeFragment2 fragment;

    PostListTypeToken(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
