// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The one table from request path to handler. The host is not part of the key (a handler that
 * cares reads {@link Req#host}); passport's "/appindex/index" and "/appindex/register" arrive on
 * several hosts. A new area adds a class (ForumApi, PassportApi...) with static methods
 * {@code Reply x(Req req, State state)} and one line per endpoint here.
 */
final class Routes {

    interface Handler {
        Reply handle(Req req, State state) throws Exception;
    }

    private Routes() {}

    static Map<String, Handler> table() {
        Map<String, Handler> t = new HashMap<>();

        // splash sync (SplashActivity -> ApiUrls.SYNCHRONIZE_INIT / initIndexUrl)
        t.put("/forum/v200/init/index", InitApi::index);
        t.put("/misc/v200/update/checkUpdateVer", InitApi::checkUpdate);
        HomeApi.register(t);
        ForumApi.register(t);
        SaleApi.register(t);
        SystemApi.register(t);
        PassportApi.register(t);
        YeahApi.register(t);
        WebApi.register(t);
        MessageApi.register(t);
        // Qiniu form uploads post to "/": yeah photos to the upload hosts, avatars to up.qiniu.com
        t.put("/", (req, state) -> YeahApi.QINIU_HOSTS.contains(req.host) ? YeahApi.upload(req, state)
                : PassportApi.qiniuUpload(req, state));

        return t;
    }
}
