// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * In-memory replacement of the app's servers: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443.
 * The test JVM maps the app's host names to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts and
 * trusts stubs/server/stub-truststore.p12 (password "stubpass", type PKCS12).
 *
 * <p>Both ports live for the rest of the JVM (daemon threads). Robolectric may load this class in
 * several sandbox class loaders; the sockets are bound once, and requests go to the copy that
 * called {@link #start()} last (its handler is kept in a System properties entry whose value is a
 * JDK {@link HttpHandler}, a type all loaders share).
 */
public final class StubServer {

    public static final String PASSWORD = "stubpass";
    private static final String SLOT = "stubs.server.handler";
    private static final String KEYSTORE = "stubs/server/stub-keystore.p12";

    private static final Map<String, Routes.Handler> ROUTES = Routes.table();
    private static final List<Req> REQUESTS = new CopyOnWriteArrayList<>();
    private static volatile State state = new State();

    private StubServer() {}

    /** Binds ports 80 and 443 once per JVM; later calls only make this copy the one answering. */
    public static void start() {
        Properties props = System.getProperties();
        synchronized (props) {
            boolean bound = props.containsKey(SLOT);
            props.put(SLOT, (HttpHandler) StubServer::serve);
            if (bound) return;
            try {
                bind();
            } catch (Exception e) {
                props.remove(SLOT);
                throw new IllegalStateException("stub server could not bind 127.0.0.1:80/443", e);
            }
        }
    }

    /** Fresh empty state and request log. */
    public static void reset() {
        state = new State();
        REQUESTS.clear();
    }

    /** Current state; tests may change its fields directly. */
    public static State state() {
        return state;
    }

    /** Merges seed data (class path resource or file path, JSON object keyed by State field). */
    public static void load(String jsonResourceOrPath) {
        String text;
        try {
            InputStream in = StubServer.class.getClassLoader().getResourceAsStream(jsonResourceOrPath);
            if (in == null) in = new FileInputStream(jsonResourceOrPath);
            try (InputStream is = in) {
                text = new String(is.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read seed " + jsonResourceOrPath, e);
        }
        state.load(JsonParser.parseString(text).getAsJsonObject());
    }

    /** Every request received since the last reset, oldest first. */
    public static List<Req> requests() {
        return new ArrayList<>(REQUESTS);
    }

    /** Requests received for one path. */
    public static List<Req> requests(String path) {
        List<Req> out = new ArrayList<>();
        for (Req r : REQUESTS) if (r.path.equals(path)) out.add(r);
        return out;
    }

    private static void serve(HttpExchange ex) {
        Reply reply;
        try {
            Req req = Req.from(ex);
            REQUESTS.add(req);
            Routes.Handler h = ROUTES.get(req.path);
            reply = state.failing.contains(req.path) ? Reply.raw(503, "text/plain; charset=utf-8", "down")
                    : h == null ? Reply.notFound(req.path) : h.handle(req, state);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.raw(500, "text/plain; charset=utf-8", "stub server error: " + t);
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            out.write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void bind() throws Exception {
        // One test JVM at a time owns the ports: a second one waits here until the first exits.
        if (!System.getProperties().containsKey(SLOT + ".lock")) {
            // Per network namespace: a run in a namespace of its own has ports of its own.
            String ns = Files.isSymbolicLink(Path.of("/proc/self/ns/net"))
                    ? Files.readSymbolicLink(Path.of("/proc/self/ns/net")).toString().replaceAll("\\D", "") : "";
            FileChannel lock = FileChannel.open(Path.of(System.getProperty("java.io.tmpdir"), "cityquan-stub-server" + ns + ".lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            System.getProperties().put(SLOT + ".lock", lock.lock());
        }
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HttpHandler dispatch = ex -> ((HttpHandler) System.getProperties().get(SLOT)).handle(ex);
        ThreadFactory daemons = r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };

        HttpServer http = null;
        HttpsServer https = null;
        for (int tries = 0; https == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
                https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
            } catch (java.net.BindException e) {
                // Ports still held by a test JVM that took them without the lock: wait for it.
                if (http != null) http.stop(0);
                http = null;
                if (tries > 600) throw e;
                Thread.sleep(1000);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        final HttpServer plain = http;
        final HttpsServer secure = https;
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", dispatch);
            s.setExecutor(Executors.newCachedThreadPool(daemons));
        }
        // The dispatcher threads inherit the daemon flag of the thread that starts the servers.
        Thread starter = daemons.newThread(() -> {
            plain.start();
            secure.start();
        });
        starter.start();
        starter.join();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = keystore()) {
            ks.load(in, PASSWORD.toCharArray());
        }
        // SunJSSE explicitly: Robolectric may put Conscrypt first in the provider list.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // SunJSSE builds its signature-scheme table once per JVM, with the first provider of EC
        // parameters; Conscrypt rejects the binary-field curves and would leave every handshake
        // failing. The first engine is made with Conscrypt out of the list.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        int at = java.util.Arrays.asList(java.security.Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) java.security.Security.removeProvider(conscrypt.getName());
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, at);
        }
        return ctx;
    }

    /** -Dstubs.keystore=path, else class path resource, else stubs/server/ under the working dir. */
    private static InputStream keystore() throws Exception {
        String p = System.getProperty("stubs.keystore");
        if (p != null) return Files.newInputStream(Path.of(p));
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(KEYSTORE);
        if (in != null) return in;
        File f = new File(KEYSTORE);
        if (!f.exists()) throw new IllegalStateException("keystore not found: " + f.getAbsolutePath());
        return new FileInputStream(f);
    }
}
