// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One received request, as handlers see it and as {@link StubServer#requests()} records it. */
public final class Req {

    /** Signature/time fields the app computes natively; they cannot be checked, so handlers never see them. */
    public static final Set<String> IGNORED = Set.of("token", "sign", "key", "t", "");

    public final String method;
    /** Host header without port, lower case. */
    public final String host;
    /** Decoded path, duplicate and trailing slashes removed ("/forum/v200/init/index"). */
    public final String path;
    /** Header name (lower case) to first value. */
    public final Map<String, String> headers;
    /** Query + url-encoded form + multipart text fields, without {@link #IGNORED}. Later values win. */
    public final Map<String, String> params;
    /** The same, including the ignored fields (e.g. the qiniu upload's "key"). */
    public final Map<String, String> rawParams;
    /** Multipart file parts by field name. */
    public final Map<String, Part> files;
    /** Raw body bytes (passport requests carry their payload here). */
    public final byte[] body;

    private Req(String method, String host, String path, Map<String, String> headers,
            Map<String, String> rawParams, Map<String, Part> files, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.headers = Collections.unmodifiableMap(headers);
        this.rawParams = Collections.unmodifiableMap(rawParams);
        Map<String, String> p = new LinkedHashMap<>(rawParams);
        p.keySet().removeAll(IGNORED);
        this.params = Collections.unmodifiableMap(p);
        this.files = Collections.unmodifiableMap(files);
        this.body = body;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public long longParam(String name, long fallback) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** NaN when the parameter is missing or not a number. */
    public double doubleParam(String name) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }

    /** A multipart file part; the bytes are kept as sent. */
    public static final class Part {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return field + ":" + filename + "(" + bytes.length + " bytes)";
        }
    }

    static Req from(HttpExchange ex) throws java.io.IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        path = path == null ? "/" : path.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);

        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = headers.getOrDefault("content-type", "").toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(headers.get("content-type"), body, params, files);
        }
        return new Req(ex.getRequestMethod(), host, path, headers, params, files, body);
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits on "--boundary" lines. Tolerates the app's bodies, which start with CRLF; a body
     * without the closing "--boundary--" is malformed and gives no parts, as strict servers refuse it.
     */
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params,
            Map<String, Part> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        if (indexOf(body, ("--" + boundary + "--").getBytes(StandardCharsets.ISO_8859_1), 0) < 0) return;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (startsWith(body, start, "--")) break;
            if (startsWith(body, start, "\r\n")) start += 2;
            int next = indexOf(body, delim, start);
            int end = next < 0 ? body.length : next;
            if (next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n') end = next - 2;
            if (end > start) addPart(body, start, end, params, files);
            pos = next;
        }
    }

    private static void addPart(byte[] body, int start, int end, Map<String, String> params,
            Map<String, Part> files) {
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headEnd < 0 || headEnd > end) return;
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
        String name = null, filename = null, type = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                filename = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) files.put(name, new Part(name, filename, type, content));
        else params.put(name, new String(content, StandardCharsets.UTF_8));
    }

    private static String attr(String line, String attr) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(attr + "=")) return p.substring(attr.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static boolean startsWith(byte[] b, int at, String s) {
        if (at + s.length() > b.length) return false;
        for (int i = 0; i < s.length(); i++) if (b[at + i] != s.charAt(i)) return false;
        return true;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
