// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Start-up endpoints. */
final class InitApi {

    private InitApi() {}

    /** /forum/v200/init/index (GET or POST): the SynchronizeInitBean fields, api_time = server clock. */
    static Reply index(Req req, State state) {
        State.Init init = state.init;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hide_qq", init.hide_qq);
        data.put("api_time", String.valueOf(state.now()));
        data.put("redpoit_stime", init.redpoit_stime);
        data.put("qinniu_open_upload", init.qinniu_open_upload);
        data.put("upload_pic_url", init.upload_pic_url);
        data.put("open_ty", init.open_ty);
        data.put("open_iresearch", init.open_iresearch);
        return Reply.ok(data);
    }

    /** /misc/v200/update/checkUpdateVer: the offered version when it is newer than the app's "version". */
    static Reply checkUpdate(Req req, State state) {
        State.Update u = state.update;
        Map<String, Object> data = new LinkedHashMap<>();
        if (u != null && u.version != null && u.version.compareTo(req.params.getOrDefault("version", "")) > 0) {
            data.put("isupdate", u.isupdate);
            data.put("version", u.version);
            data.put("message", u.message);
            data.put("url", u.url);
        }
        return Reply.ok(data);
    }
}
