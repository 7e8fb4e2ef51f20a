/*
 * Handles replies to refreshList, which fetches the newest collected item after a collect event.
 * Rows are inserted at the head, any already shown are skipped, and the no-more view is left
 * alone. Errors are dropped without calling super, so a failed refresh changes nothing on screen.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.MineCollectListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.ArrayList;

class MineCollectRefreshCallback extends HttpCallback<MineCollectListBean> {
	final MineCollectFragment fragment;

	MineCollectRefreshCallback(MineCollectFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onError(String url, Result.ErrorMsg result) {
	}

	@Override
	protected void onNetworkError(int netErrCode, String url) {
	}

	@Override
	protected void onSuccess(String url, MineCollectListBean data) {
		super.onSuccess(url, data);
		ArrayList<MineCollectItemBean> list = (data != null ? data.list : null);
		fragment.updateList(list, false, true, 0);
	}
}
