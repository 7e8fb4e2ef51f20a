// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Files (update APKs, hot patch zips), the hot patch check, and the push server's report URLs
 * (push received, shown, opened; red point received and seen), which only answer.
 */
final class SystemApi {

    private SystemApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/system/download", SystemApi::download);
        t.put("/hotfix/v200/patch/check", SystemApi::patchCheck);
        t.put("/push/track", SystemApi::pushReport);
        t.put("/push/send", SystemApi::pushReport);
        t.put("/push/read", SystemApi::pushReport);
        t.put("/point/callback", SystemApi::pushReport);
        t.put("/point/sync", SystemApi::pushReport);
    }

    /** The file "name" as bytes, 404 when there is none. */
    static Reply download(Req req, State state) {
        String name = req.param("name", "");
        byte[] file = state.system.files.get(name);
        return file == null ? Reply.notFound(req.path + "?name=" + name) : Reply.bytes("application/octet-stream", file);
    }

    /**
     * The NewUpdateDexBean of the patch on offer: each zip's download URL and MD5; {} when there
     * is none.
     */
    static Reply patchCheck(Req req, State state) throws Exception {
        SystemState.Patch patch = state.system.patch;
        if (patch == null) {
            return Reply.ok(new JsonObject());
        }
        List<Map<String, Object>> dex = new ArrayList<>();
        for (SystemState.Dex d : patch.dex) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("module_id", d.module_id);
            item.put("url", "http://hotfix.service.example/system/download?name=" + d.file);
            item.put("hash", d.hash != null ? d.hash : AccountState.md5(state.system.files.get(d.file)));
            item.put("version", d.version);
            dex.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cleanPath", patch.cleanPath);
        data.put("silence", patch.silence);
        data.put("operaSystem", patch.operaSystem);
        data.put("dex", dex);
        return Reply.ok(data);
    }

    /** The push server's reports: received and answered, nothing more. */
    static Reply pushReport(Req req, State state) {
        return Reply.ok(new JsonObject());
    }
}
