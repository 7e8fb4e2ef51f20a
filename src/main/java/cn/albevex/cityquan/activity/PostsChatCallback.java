/*
 * Loads the whole conversation for PostsChatActivity. On success it tags each item with the
 * activity's site, sets the adapter's author id, replaces the message list, stores the reply count
 * and scrolls toward the bottom. Failures show emptyView only when no messages are loaded.
 * onFinish hides the loading view and stops the list's refresh and load-more indicators.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.PostDetailBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import java.util.List;

class PostsChatCallback extends HttpCallback<PostDetailBean> {
    final PostsChatActivity activity;

    PostsChatCallback(PostsChatActivity postsChatActivity,
                      Context paramContext) {
        super(paramContext);
        this.activity = postsChatActivity;
    }

    @Override
    protected void onSuccess(String paramString, PostDetailBean data) {
        super.onSuccess(paramString, data);
        if (data != null) {
            List<PostDetailBean.PostDetailItemBean> items = data.getList();
            if (items != null) {
                for (PostDetailBean.PostDetailItemBean item : items) {
                    item.setSite(activity.site);
                }
            }
            // Runs even when the list is null, so the author id updates without the messages being
            // replaced.
            activity.adapter.setAuthorId(data.getAuthorid());
            if (items != null) {
                activity.messages.clear();
                activity.messages.addAll(items);
                // getReplies must be a decimal integer string; null or any other text makes
                // parseInt throw NumberFormatException before the adapter is notified.
                activity.replyCount = Integer.parseInt(data.getReplies());
                activity.adapter.notifyDataSetChanged();
                activity.listView.setSelection(activity.listView.getBottom());
            }
        }
    }

    @Override
    protected void onError(String paramString, Result.ErrorMsg msg) {
        if (activity.messages.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        super.onError(paramString, msg);
    }

    @Override
    protected void onNetworkError(int httpStatus, String message) {
        if (activity.messages.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        super.onNetworkError(httpStatus, message);
    }

    @Override
    public void onFinish() {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefreshAndLoadMore();
    }

}
