/*
 * HTTP callback for the list of users who praised a post. Each outcome is reported to the owning
 * activity through onPraiseLoaded with a status number: 0 on success, 1 on a server error and 2 on
 * a network error.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.YeahPraiseListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class PostsLikeUserCallback extends HttpCallback<YeahPraiseListBean> {

    final PostsLikeUserActivity owner;

    PostsLikeUserCallback(PostsLikeUserActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String laneTab, YeahPraiseListBean data) {
        super.onSuccess(laneTab, data);
        owner.listView
                .setAutoLoadListener(owner.autoLoadListener);
        // A null response passes a null list rather than failing, which leaves the empty case to
        // onPraiseLoaded.
        owner.onPraiseLoaded(data == null ? null : data.list,
                0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish detaches the auto-load listener, stops the load-more footer and hides the
        // loading view, whichever way the request ended.
        owner.listView
                .setAutoLoadListener(null);
        owner.listView
                .stopLoadMore();
        owner.loadingView
                .setVisibility(View.GONE);
    }

    @Override
    protected void onError(String error_type, Result.ErrorMsg error_msg) {
        super.onError(error_type, error_msg);
        owner.onPraiseLoaded(null, 1);
    }

    @Override
    protected void onNetworkError(int type, String msg) {
        super.onNetworkError(type, msg);
        owner.onPraiseLoaded(null, 2);
    }
}
