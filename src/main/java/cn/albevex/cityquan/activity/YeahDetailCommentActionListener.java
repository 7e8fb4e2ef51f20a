/*
 * Reacts to actions in the comment list. Replying requires a logged-in user and prepares the input
 * box, while onReplyView opens the comment menu anchored at the given view.
 */
package cn.albevex.cityquan.activity;

import android.graphics.Point;
import android.view.View;

import cn.albevex.cityquan.adapter.YeahCommentAdapter;
import cn.albevex.cityquan.bean.CommentBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.DensityUtil;

class YeahDetailCommentActionListener implements YeahCommentAdapter.YeahCommentReplyListener
{
    final YeahDetailActivity activity;
    
    YeahDetailCommentActionListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public void onReplyAt(CommentBean paramCommentBean, int paramInt)
    {
        // Without a uid the user is sent to login, and no reply state changes.
        if (!UserSession.getInstance(this.activity).hasUid()) {
            LoginActivity.startLogin(this.activity);
        }
        else
        {
            // replyPid marks which comment the next sent reply answers.
            this.activity.replyPid = paramCommentBean.getPid();
            this.activity.editText.setHint("回复" + paramCommentBean.getAuthor() + ":");
            this.activity.editText.requestFocus();
            this.activity.switchToFacePanel();
            DensityUtil.showSoftInput(this.activity.editText);
            // The list position is the comment's index plus two: index 3 gives position 5, and a
            // comment not in the list gives -1 and so position 1.
            int i = this.activity.commentBeans.indexOf(paramCommentBean);
            if (this.activity.isKeyboardShown()) {
                this.activity.scrollToPosition(i + 2, paramInt);
            } else {
                // While the keyboard is hidden the scroll is deferred. The layout listener uses
                // anthor once the layout shrinks and then clears it.
                this.activity.anthor = new Point(i + 2, paramInt);
            }
        }
    }
    
    public void onReplyView(CommentBean paramCommentBean, View paramView)
    {
        activity.showCommentMenu(paramCommentBean, paramView);
    }
}
