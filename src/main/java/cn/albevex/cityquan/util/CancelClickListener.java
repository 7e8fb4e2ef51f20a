/*
 * Handles the cancel icon on a pending-post entry. A tracked entry first asks for confirmation and
 * leaves removal to CancelDialogCallback. An untracked entry is removed at once, and every
 * registered YeahPendingPostsView is told through onPostRemoved.
 */
package cn.albevex.cityquan.util;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.view.DialogHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelClickListener implements View.OnClickListener {

    final YeahPendingPostsView owner;
    /**
     * Holds the shouldTrack flag the entry was built with; only tracked entries get the
     * confirmation dialog.
     */
    final boolean canUndo;
    final View failedView;

    CancelClickListener(YeahPendingPostsView owner, boolean shouldTrack, View view) {
        this.owner = owner;
        this.canUndo = shouldTrack;
        this.failedView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (canUndo) {
            final DialogHelper dialogHelper = new DialogHelper(owner.context, new CancelDialogCallback(CancelClickListener.this));
            dialogHelper.createDialog(
                    "提示", owner.context.getString(R.string.give_up_yeah), "是的", "取消", false
            ).show();
        } else {
            // Untracked entries were never added to owner.posts, so only the view is removed here.
            owner.container.removeView(failedView);
            YeahWriteBean post = (YeahWriteBean) failedView.getTag();
            for (YeahPendingPostsView instance : YeahPendingPostsView.instances) {
                instance.onPostRemoved(post);
            }
        }
    }

}
