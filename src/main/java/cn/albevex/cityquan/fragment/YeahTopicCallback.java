/*
 * Feeds the topic request's outcome into YeahTopicFragment.showTopics. A success passes the list;
 * a server error passes code 1 and a network error passes code 2. Any positive code lets
 * showTopics roll back a raised page. onFinish detaches auto-load and hides the refresh and
 * loading indicators, while onSuccess attaches auto-load again.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.YeahTopicBean;
import cn.albevex.cityquan.bean.YeahTopicDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.ArrayList;

class YeahTopicCallback extends HttpCallback<YeahTopicDataBean> {
    final YeahTopicFragment fragment;

    YeahTopicCallback(YeahTopicFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String url, YeahTopicDataBean result) {
        super.onSuccess(url, result);
        // Attaches the auto-load listener again, since onFinish removes it.
        fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
        // A null body becomes a null list with code 0. The topics stay as they are, and the empty
        // text can still appear.
        ArrayList<YeahTopicBean> list = result == null ? null : result.getList();
        fragment.showTopics(list, 0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Detaching auto-load here keeps it from firing while no listener has been set again.
        fragment.listView.setAutoLoadListener(null);
        fragment.listView.stopRefreshAndLoadMore();
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onError(String url, Result.ErrorMsg errorMsg) {
        super.onError(url, errorMsg);
        fragment.showTopics(null, 1);
    }

    @Override
    protected void onNetworkError(int httpCode, String url) {
        super.onNetworkError(httpCode, url);
        fragment.showTopics(null, 2);
    }
}
