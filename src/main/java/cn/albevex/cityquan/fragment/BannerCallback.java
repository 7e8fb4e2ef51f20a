/*
 * Applies a banner list response to the home fragment. It replaces the fragment's banner list,
 * writes it to the file cache under the banner key that the fragment reads at start, and redraws
 * the banner pager.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.BannerBean;
import cn.albevex.cityquan.bean.BannerListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.util.FileCache;

import java.util.List;

class BannerCallback extends HttpCallback<BannerListBean> {

    final HomeFragment2 fragment;

    BannerCallback(HomeFragment2 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String tag, BannerListBean result) {
        super.onSuccess(tag, result);
        // A null result or a null list leaves the current banners, possibly from cache, on screen.
        if (result != null) {
            List<BannerBean> list = result.getList();
            if (list != null) {
                fragment.bannerList.clear();
                fragment.bannerList.addAll(list);
                fragment.dataCache.saveObject(FileCache.normalizeKey("bannerJsonString.xml"), fragment.bannerList);
                // update
                fragment.updateBannerView();
            }
        }
    }
}
