/*
 * Called when refreshLogin's login-code fetch finishes; it then injects the code into the
 * session's page.
 */
package cn.albevex.cityquan.http.passport;

class LoginInjectListener implements PassportSession.ReqFinishListener {
    final PassportSession owner;

    LoginInjectListener(PassportSession owner) {
        this.owner = owner;
    }

    @Override
    public void onReqFinish() {
        this.owner.injectLoginJs();
    }
}
