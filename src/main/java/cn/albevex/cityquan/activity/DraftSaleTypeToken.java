/*
 * Gson type token for DraftSaleBean, made as a subclass so the type argument survives erasure; it
 * also holds the publish activity.
 */
package cn.albevex.cityquan.activity;

import com.google.gson.reflect.TypeToken;

import cn.albevex.cityquan.bean.DraftSaleBean;

class DraftSaleTypeToken extends TypeToken<DraftSaleBean> {

	final SaleInfoPublishActivity activity;
	
	DraftSaleTypeToken(SaleInfoPublishActivity activity) {
		this.activity = activity;
	}
	
}
