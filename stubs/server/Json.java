// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** The one Gson the server uses (org.json is not on the plain test class path). */
public final class Json {

    public static final Gson GSON = new Gson();

    private Json() {}

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    public static String write(Object o) {
        return GSON.toJson(o);
    }
}
