/*
 * Runnable that asks the owning callback's activity to send the verification code when it runs.
 */
package cn.albevex.cityquan.activity;

class RefreshTask implements Runnable {
    final ChangePasswordGeetestCallback owner;

    RefreshTask(ChangePasswordGeetestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendVerifyCode();
    }
}
