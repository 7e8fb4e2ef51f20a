/*
 * Handles the response to sending a reply. A returned comment goes to the top of the list, the
 * reply count rises by one, the input resets, and the new count is posted.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.ReplyCommentBean;
import cn.albevex.cityquan.bean.event.YeahListEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventTracker;

import de.greenrobot.event.EventBus;

class YeahDetailReplyCallback extends HttpCallback<ReplyCommentBean>
{
    final YeahDetailActivity activity;
    
    YeahDetailReplyCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
    }
    
    protected void onError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        super.onError(paramString, paramErrorMsg);
    }
    
    protected void onSuccess(String paramString, ReplyCommentBean paramReplyCommentBean)
    {
        super.onSuccess(paramString, paramReplyCommentBean);
        // A response without a comment changes nothing here; only onFinish still runs.
        if ((paramReplyCommentBean != null) && (paramReplyCommentBean.getComment() != null))
        {
            // For example "7" becomes "8", and the same string is stored and then posted.
            paramString = "" + (Integer.valueOf(this.activity.yeahDetailBean.getContent().getReply()).intValue() + 1);
            this.activity.yeahDetailBean.getContent().setReply(paramString);
            this.activity.commentBeans.add(0, paramReplyCommentBean.getComment());
            this.activity.updateLastPid(false);
            this.activity.showDetail(this.activity.yeahDetailBean, true);
            this.activity.adapter.notifyDataSetChanged();
            // Selecting the first item after the headers brings the newly inserted comment into
            // view.
            this.activity.listView.setSelection(this.activity.listView.getHeaderViewsCount());
            this.activity.editText.setText("");
            this.activity.editText.setHint("回复一下");
            // With replyPid cleared, the next reply targets no comment.
            this.activity.replyPid = null;
            EventBus.getDefault().post(new YeahListEvent(4099, this.activity.tid, paramString));
            EventTracker.onEvent(this.activity, "youye_item_hfsuccess");
            // The scroll position is saved when the list runs the posted runnable, after the
            // updates above.
            this.activity.listView.post(new YeahDetailReplyScrollRunnable(this));
        }
    }
    
    public void onFinish()
    {
        // Dismisses the loading dialog and stops the refresh indicator before the base onFinish.
        this.activity.loadingDialog.dismiss();
        this.activity.listView.stopRefresh();
        super.onFinish();
    }
}
