/*
 * Handles the popup menu for a comment. Option 0 deletes when deletion is allowed, every other
 * choice copies the comment text, and dismissal clears the anchor view's selected state.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.CommentBean;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.d.PopupHelper;

class YeahDetailCommentMenuCallback implements PopupHelper.PopupCallback
{
    final boolean canDelete;
    final YeahDetailActivity activity;
    final CommentBean comment;
    final View view;
    
    YeahDetailCommentMenuCallback(YeahDetailActivity paramYeahDetailActivity, boolean paramBoolean, CommentBean paramCommentBean, View paramView)
    {
        this.activity = paramYeahDetailActivity;
        this.canDelete = paramBoolean;
        this.comment = paramCommentBean;
        this.view = paramView;
    }
    
    public void onDismissed()
    {
        this.view.setSelected(false);
    }
    
    public void onOptionClick(int paramInt)
    {
        // When canDelete is false, option 0 also copies, so the meaning of each index depends on
        // whether delete was offered.
        if ((this.canDelete) && (paramInt == 0)) {
            this.activity.deleteComment(this.comment);
        }
        else
        {
            String message = this.comment.getMessage();
            // The toast appears only when copyToClipboard reports success.
            if (StringUtils.copyToClipboard(this.activity, message)) {
                ToastUtil.showToast("已复制到剪贴板");
            }
        }
    }
}
