/*
 * Confirm action for discarding a tracked pending post. It removes the entry view, drops the post
 * from the owner's list so unregister no longer saves it, and notifies every registered view.
 * Cancel changes nothing.
 */
package cn.albevex.cityquan.util;

import cn.albevex.cityquan.bean.YeahWriteBean;
import cn.albevex.cityquan.view.DialogHelper;

class CancelDialogCallback implements DialogHelper.DialogActionListener {

    final CancelClickListener parent;

    CancelDialogCallback(CancelClickListener cancelClickListener) {
        this.parent = cancelClickListener;
    }

    @Override
    public void onConfirm() {
        parent.owner.container.removeView(parent.failedView);
        YeahWriteBean post = (YeahWriteBean) parent.failedView.getTag();
        parent.owner.posts.remove(post);

        for (YeahPendingPostsView instance : YeahPendingPostsView.instances) {
            instance.onPostRemoved(post);
        }
    }

    @Override
    public void onCancel() {
    }
}
