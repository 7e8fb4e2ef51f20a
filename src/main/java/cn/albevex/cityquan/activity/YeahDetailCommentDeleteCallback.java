/*
 * Updates the detail screen after a comment delete request. The comment leaves the list, the last
 * pid is recomputed, and the post's reply count drops by one.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CommentBean;
import cn.albevex.cityquan.bean.event.YeahListEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

import de.greenrobot.event.EventBus;

class YeahDetailCommentDeleteCallback extends HttpCallback<BaseBean>
{
    final YeahDetailActivity activity;
    final CommentBean comment;
    
    YeahDetailCommentDeleteCallback(YeahDetailActivity paramYeahDetailActivity, Context paramContext, CommentBean paramCommentBean)
    {
        super(paramContext);
        this.activity = paramYeahDetailActivity;
        this.comment = paramCommentBean;
    }
    
    protected void onBusinessError(String paramString, Result.ErrorMsg paramErrorMsg)
    {
        // The local removal runs in this callback, after the base class's own handling.
        super.onBusinessError(paramString, paramErrorMsg);
        this.activity.commentBeans.remove(this.comment);
        this.activity.updateLastPid(false);
        this.activity.adapter.notifyDataSetChanged();
        // The count is parsed as an integer, so a reply value of "7" becomes "6"; a non-numeric
        // value throws NumberFormatException.
        paramString = "" + (Integer.valueOf(this.activity.yeahDetailBean.getContent().getReply()).intValue() - 1);
        this.activity.yeahDetailBean.getContent().setReply(paramString);
        // The new count string is posted with code 4099 and the post's tid.
        EventBus.getDefault().post(new YeahListEvent(4099, this.activity.tid, paramString));
    }
}
