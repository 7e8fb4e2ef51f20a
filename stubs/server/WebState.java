// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the web endpoints answer (State.web, seed key "web"): where the credit mall's auto-login
 * sends the user, and the JS bridge's host whitelist (the actions it guards and the domains allowed
 * to call them, "*.host" matching any subdomain).
 */
public final class WebState {

    /** The Duiba auto-login page; the user, its credits and the redirect go in its query. */
    public String duibaAutoLogin = "https://www.duiba.com.cn/autoLogin/autologin";

    public final List<String> actions = new CopyOnWriteArrayList<>(List.of("fetchDeviceID", "syncState",
            "getReminding", "setReminding", "openNotification"));

    public final List<String> domains = new CopyOnWriteArrayList<>(List.of("*.portal.example", "*.service.example"));
}
