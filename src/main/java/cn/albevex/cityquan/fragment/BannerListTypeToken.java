/*
 * Subclassing TypeToken captures List<BannerBean> so Gson can rebuild the cached banner list from
 * JSON.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.bean.BannerBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BannerListTypeToken extends TypeToken<List<BannerBean>> {

    final HomeFragment2 fragment;

    BannerListTypeToken(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
