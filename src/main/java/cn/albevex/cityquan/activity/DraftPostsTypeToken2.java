/*
 * Gson type token for DraftPostsBean, made as a subclass so the type argument survives erasure; it
 * also holds the reply activity.
 */
package cn.albevex.cityquan.activity;

import com.google.gson.reflect.TypeToken;

import cn.albevex.cityquan.bean.DraftPostsBean;

class DraftPostsTypeToken2 extends TypeToken<DraftPostsBean> {

	final SaleReplyActivity activity;

	DraftPostsTypeToken2(SaleReplyActivity activity) {
		this.activity = activity;
	}

}
