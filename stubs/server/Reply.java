// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a handler answers: status code, content type, body. */
public final class Reply {

    public final int code;
    public final String contentType;
    public final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"status":1,"data":data}; data may be a bean, Map, List or JsonElement. */
    public static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", Json.GSON.toJsonTree(data));
        return json(o.toString());
    }

    /** {"status":0,"errmsg":{"errno":errno,"msg":msg}}. */
    public static Reply error(int errno, String msg) {
        JsonObject err = new JsonObject();
        err.addProperty("errno", errno);
        err.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("errmsg", err);
        return json(o.toString());
    }

    /** Any JSON text as is (HTTP 200, utf-8: Volley falls back to ISO-8859-1 without a charset). */
    public static Reply json(String json) {
        return raw(200, "application/json; charset=utf-8", json);
    }

    public static Reply raw(int code, String contentType, String body) {
        return new Reply(code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Bytes as they are (a file download). */
    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply notFound(String path) {
        return raw(404, "text/plain; charset=utf-8", "no stub for " + path);
    }
}
