/*
 * Gson type token whose getType() gives List<SaleCategoryBean>, so SaleFilterCallback can parse
 * the cached category JSON into a typed list.
 */
package cn.albevex.cityquan.common;

import cn.albevex.cityquan.bean.SaleCategoryBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SaleCategoryTypeToken extends TypeToken<List<SaleCategoryBean>> {
    final SaleFilterCallback owner;

    SaleCategoryTypeToken(SaleFilterCallback owner) {
        this.owner = owner;
    }
}
