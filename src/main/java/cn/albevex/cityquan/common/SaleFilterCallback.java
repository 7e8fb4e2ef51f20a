/*
 * Loads sale categories into a SaleTypePopup's wheel, using a file cache as the source the wheel
 * reads. A successful response is written to the cache under a fixed key, then read back and
 * parsed. On a network or server error the same cached copy is used, and the base class error
 * handling runs only when the cache cannot supply a list. onFinish swaps the progress bar for the
 * OK button.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.bean.SaleFilterBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.a.ListWheelAdapter;

import com.google.gson.Gson;

import java.util.List;

class SaleFilterCallback extends HttpCallback<SaleFilterBean> {
    final SaleTypePopup owner;

    SaleFilterCallback(SaleTypePopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String url, SaleFilterBean result) {
        super.onSuccess(url, result);

        if (result != null && StringUtils.hasItems(result.getList())) {
            //存储后重新从缓存加载
            owner.cacheHelper.saveObject(FileCache.normalizeKey("saleCategoryJsonString.xml"), result.getList());
            // A fresh fetch and the offline fallback therefore take the same path: the wheel is
            // filled from parsed cache text.
            loadCachedCategories();
        }
    }

    /**
     * Returns true only after the wheel has an adapter over owner.categories and the first
     * category, if there is one, is selected.
     */
    private boolean loadCachedCategories() {
        Gson gson = new Gson();
        String jsonString = owner.cacheHelper
                .readLine(FileCache.normalizeKey("saleCategoryJsonString.xml"));

        if (!StringUtils.isBlankOrNull(jsonString)) {

            try {
                List<SaleCategoryBean> cachedItems = gson.fromJson(jsonString,
                        new SaleCategoryTypeToken(this).getType());
                // A null parse result, as Gson gives for the JSON text null, adds nothing but
                // still counts as success.
                if (cachedItems != null) {
                    owner.categories.addAll(cachedItems);
                }
            } catch (Exception e) {
                // false for a parse failure or a missing or blank cache, so the error is
                // shown.
                return false;
            }
        } else {
            return false;
        }

        ListWheelAdapter<SaleCategoryBean> adapter = new ListWheelAdapter<>(owner.context, owner.categories,
                owner.wheelWidth);
        owner.wheelView.setAdapter(adapter);
        // The first category is selected up front, so pressing OK without turning the wheel
        // returns it rather than null.
        if (owner.categories.size() > 0) {
            owner.selected = owner.categories.get(0);
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Shows again the OK button that loadCategories hid when the request began.
        owner.okButton.setVisibility(View.VISIBLE);
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkError(int errorCode, String msg) {
        if (!loadCachedCategories()) { // 缓存失败再alert
            super.onNetworkError(errorCode, msg);
        }
    }

    @Override
    protected void onError(String url, Result.ErrorMsg error) {
        if (!loadCachedCategories()) { // 缓存失败再alert
            super.onError(url, error);
        }
    }
}
