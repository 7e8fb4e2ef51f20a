/*
 * Reruns the passport login with the username and password stored on the LoginActivity behind the
 * GeetestResultListener.
 */
package cn.albevex.cityquan.activity;

class RetryLoginRunnable implements Runnable {
    final GeetestResultListener outer;

    RetryLoginRunnable(GeetestResultListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.loginWithPassport(outer.activity.username, outer.activity.password);
    }
}
