/*
 * Dialog button handler for PostsChatActivity that closes the dialog, whichever button was
 * pressed.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class PostsChatDismissListener implements DialogInterface.OnClickListener {
    final PostsChatActivity activity;

    PostsChatDismissListener(PostsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
