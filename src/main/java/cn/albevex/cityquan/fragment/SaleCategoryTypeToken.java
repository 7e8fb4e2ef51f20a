/*
 * Gson type token describing List<SaleCategoryBean>, which SaleListFragment passes to Gson to
 * parse the cached category JSON into a list.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.bean.SaleCategoryBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SaleCategoryTypeToken extends TypeToken<List<SaleCategoryBean>> {
    final SaleListFragment fragment;

    SaleCategoryTypeToken(SaleListFragment saleListFragment) {
        fragment = saleListFragment;
    }
}
