/*
 * Confirmation callback for deleting the post. Confirming calls deleteDetail on the activity,
 * reached through the click listener that created this callback, and cancelling does nothing.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.view.DialogHelper;

class YeahDetailDeleteDialogCallback implements DialogHelper.DialogActionListener
{
    final YeahDetailDeleteClickListener parent;
    
    YeahDetailDeleteDialogCallback(YeahDetailDeleteClickListener paramYeahDetailDeleteClickListener)
    {
        this.parent = paramYeahDetailDeleteClickListener;
    }
    
    public void onCancel() {}
    
    public void onConfirm()
    {
        parent.activity.deleteDetail();
    }
}
