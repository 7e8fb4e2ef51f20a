/*
 * Runs when the user confirms deletion: looks up the message at the positions held by the outer
 * click listener and asks MessageDetailActivity to delete it.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

import cn.albevex.cityquan.bean.MessageDetailBean;

class DeleteMessageConfirmListener implements DialogInterface.OnClickListener {
    final DeleteMessageClickListener outer;

    DeleteMessageConfirmListener(DeleteMessageClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Looked up at confirm time from the activity's current messageBlocks, not when the popup
        // was opened.
        MessageDetailBean.MessageDetailBeanItem deleteItem = outer.activity.messageBlocks.get(outer.groupPosition).getInfo().get(outer.childPosition);
        outer.activity.deleteMessage(deleteItem, outer.groupPosition, outer.childPosition);
    }
}
