/*
 * Opens a confirmation dialog for deleting one message, identified by its group and child
 * positions, and closes the popup menu right away.
 */
package cn.albevex.cityquan.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DeleteMessageClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    final int groupPosition;
    final int childPosition;

    DeleteMessageClickListener(MessageDetailActivity activity, int groupPosition, int childPosition) {
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.to_delete);
        // The ok label sits on the negative button and cancel on the positive one; only ok has a
        // listener, so cancel just closes the dialog.
        builder.setNegativeButton(R.string.ok, new DeleteMessageConfirmListener(this));
        builder.setPositiveButton(R.string.cancel, null);
        builder.show();
        activity.dismissPopup();
    }
}
