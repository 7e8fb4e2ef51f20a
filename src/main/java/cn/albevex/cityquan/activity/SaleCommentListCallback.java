/*
 * Merges one page of sale comments into SaleDetailActivity's list, using lastPid as the paging
 * cursor.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.SaleCommentListBean;
import cn.albevex.cityquan.http.HttpCallback;

class SaleCommentListCallback extends HttpCallback<SaleCommentListBean> {
    final SaleDetailActivity activity;

    SaleCommentListCallback(SaleDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, SaleCommentListBean rs) {
        super.onSuccess(tag, rs);
        if (rs != null) {
            // A missing or empty page means the end has been reached, so the list shows its
            // no-more footer.
            if (rs.getComment() == null || rs.getComment().size() == 0) {
                activity.listView.setNoMoreView(true);
            } else {
                // A cursor of "0" marks the first page, so the existing comments are replaced
                // instead of appended to.
                if ("0".equals(activity.lastPid)) {
                    activity.comments.clear();
                }
                activity.comments.addAll(rs.getComment());
                ((SaleDetailActivity) activity).adapter.notifyDataSetChanged();

                // The pid of the last comment becomes the cursor for the next load. The list
                // cannot be empty here because a non-empty page was just added.
                activity.lastPid = activity.comments.get(activity.comments.size() - 1).getPid();
                activity.listView.setPullLoadEnable(true);

                // A pending jump target is used only once. The intent extra and the field are
                // cleared so later pages do not scroll again.
                if (!TextUtils.isEmpty(activity.jumpPid)) {
                    activity.getIntent().removeExtra("jump_pid");
                    activity.scrollToComment(activity.jumpPid);
                    activity.jumpPid = null;
                }
            }
        }
    }
}
