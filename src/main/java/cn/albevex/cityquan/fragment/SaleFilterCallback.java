/*
 * Receives the sale category list requested by SaleListFragment.loadFilters, adds it to the
 * fragment's in-memory filter categories and writes them to the file cache.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.bean.SaleFilterBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.StringUtils;

import java.util.List;

class SaleFilterCallback extends HttpCallback<SaleFilterBean> {
    final SaleListFragment fragment;

    SaleFilterCallback(SaleListFragment saleListFragment, Context context) {
        super(context);
        fragment = saleListFragment;
    }

    @Override
    protected void onSuccess(String tag, SaleFilterBean response) {
        super.onSuccess(tag, response);
        // A null response or an empty list leaves both the in-memory list and the cache untouched.
        if (response != null && StringUtils.hasItems(response.getList())) {
            List<SaleCategoryBean> list = response.getList();
            // Items are appended to whatever filterCategories already holds, and the whole list is
            // saved under the same key that SaleListFragment.loadCategoriesFromCache reads back.
            fragment.filterCategories.addAll(list);
            fragment.fileCache.saveObject(
                    FileCache.normalizeKey("saleCategoryJsonString.xml"),
                    fragment.filterCategories);
        }
    }

    @Override
    protected void onNetworkError(int errorCode, String errorInfo) {
        // errors are ignored silently
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg errorMsg) {
        // errors are ignored silently
    }
}
