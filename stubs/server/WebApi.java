// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Web pages: the credit mall's auto-login URL and the JS bridge's host whitelist.
 */
final class WebApi {

    /** Where RequestHostActionUtil.checkWhiteList is pointed; the app names no URL of its own. */
    static final String WHITELIST = "/jssdk/v200/hostaction/whitelist";

    private WebApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/duiba/v200/duiba/autoLogin", WebApi::duibaAutoLogin);
        t.put(WHITELIST, WebApi::whitelist);
    }

    /**
     * duiba autoLogin {uid, hash, redirect?}: {url} of the mall, logged in as uid with its
     * credits; a request without a login session gets the mall's "not_login" user.
     */
    static Reply duibaAutoLogin(Req req, State state) {
        AccountState.User u = MessageApi.user(req, state);
        String uid = u == null ? "not_login" : u.uid;
        int credits = u == null ? 0 : state.home.credits.getOrDefault(u.uid, 0);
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

    /** {code:"0", data:{action, domain}} (HostActionResponse). */
    static Reply whitelist(Req req, State state) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("action", state.web.actions);
        data.put("domain", state.web.domains);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "0");
        body.put("msg", "");
        body.put("data", data);
        return Reply.json(Json.write(body));
    }
}
