// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

/**
 * What the web endpoints answer (State.web, seed key "web"): where the credit mall's auto-login
 * sends the user.
 */
public final class WebState {

    /** The Duiba auto-login page; the user, its credits and the redirect go in its query. */
    public String duibaAutoLogin = "https://www.duiba.com.cn/autoLogin/autologin";
}
