/*
 * Dialog button handler for PostDetailActivity that closes the dialog, whichever button was
 * pressed.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class PostDetailDismissListener implements DialogInterface.OnClickListener {
    final PostDetailActivity activity;

    PostDetailDismissListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
