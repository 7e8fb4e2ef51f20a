/*
 * Called when checkLogin's login-code fetch finishes; it then injects the fresh code into the
 * session's page.
 */
package cn.albevex.cityquan.http.passport;

class LoginInjectRetryListener implements PassportSession.ReqFinishListener {
    final PassportSession owner;

    LoginInjectRetryListener(PassportSession owner) {
        this.owner = owner;
    }

    @Override
    public void onReqFinish() {
        this.owner.injectLoginJs();
    }
}
