/*
 * Runnable that, through the activity of its EditinfoDismissListener, sets pickerReady to true and
 * then dismisses popupWindow when it is not null.
 */
package cn.albevex.cityquan.activity;

class DismissDialogRunnable implements Runnable {
    final EditinfoDismissListener parent;

    DismissDialogRunnable(EditinfoDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.pickerReady = true;
        if (parent.activity.popupWindow != null) {
            parent.activity.popupWindow.dismiss();
        }
    }
}
