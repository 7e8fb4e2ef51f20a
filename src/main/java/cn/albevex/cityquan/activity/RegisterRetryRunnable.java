/*
 * Posted to the UI handler; it calls sendVerifyCode on the activity reached through its owner.
 */
package cn.albevex.cityquan.activity;

class RegisterRetryRunnable implements Runnable {

    final RegisterGtDialogCallback owner;

    RegisterRetryRunnable(RegisterGtDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendVerifyCode();
    }
}
