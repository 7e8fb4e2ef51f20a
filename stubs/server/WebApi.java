// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Web pages: the credit mall's auto-login URL.
 */
final class WebApi {

    private WebApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/duiba/v200/duiba/autoLogin", WebApi::duibaAutoLogin);
    }

    /**
     * duiba autoLogin {uid, hash, redirect?}: {url} of the mall, logged in as uid with its
     * credits; a request without a login session gets the mall's "not_login" user.
     */
    static Reply duibaAutoLogin(Req req, State state) {
        AccountState.User u = MessageApi.user(req, state);
        String uid = u == null ? "not_login" : u.uid;
        int credits = u == null ? 0 : state.home.credits.getOrDefault(u.uid, 0);
        // Duiba's auto-login URL also carries appKey and a sign made with the app secret. This
        // stub puts only uid, credits, timestamp and redirect in the query, so the URL is not
        // signed the way Duiba expects.
        StringBuilder url = new StringBuilder(state.web.duibaAutoLogin)
                .append("?uid=").append(uid)
                .append("&credits=").append(credits)
                .append("&timestamp=").append(state.now() * 1000);
        String redirect = req.param("redirect");
        if (redirect != null && !redirect.isEmpty()) {
            url.append("&redirect=").append(URLEncoder.encode(redirect, StandardCharsets.UTF_8));
        }
        return Reply.ok(Map.of("url", url.toString()));
    }
}
