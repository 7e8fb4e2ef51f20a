/*
 * After a cookie sync finishes, reloads the session's last URL in its WebView with the host
 * rewrite and app header.
 */
package cn.albevex.cityquan.http.passport;

class WebReloadListener implements PassportSession.SyncFinishListener {

    final PassportSession owner;

    WebReloadListener(PassportSession owner) {
        this.owner = owner;
    }

    @Override
    public void onReqFinish() {
        PassportSession.loadUrlWithHeaders(this.owner.webView, null, this.owner.url);
    }
}
