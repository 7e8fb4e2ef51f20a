// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the server remembers, in memory; {@link StubServer#reset()} replaces it with a fresh one.
 * Each area adds its own public fields (e.g. {@code public final Map<String, User> users = new
 * ConcurrentHashMap<>();}). A seed file is a JSON object whose keys are field names here; each value
 * is read by Gson into that field's type and replaces its value (maps and lists are refilled in
 * place, so they may be final), e.g.
 * {@code {"clockOffset": -30, "init": {"hide_qq": "1", "open_iresearch": 1}}}.
 */
public final class State {

    /** Seconds added to this machine's clock to give the server's clock. */
    public long clockOffset = 0;

    /** Paths that answer 503, as a server that is down does. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    /** Values of the splash sync (/forum/v200/init/index). */
    public Init init = new Init();

    /** The newest app version the update check offers; null offers none. */
    public Update update = null;

    /** Circles, threads and follows (seed key "forum"). */
    public ForumState forum = new ForumState();

    /** Sale categories and sales (seed key "sale"). */
    public SaleState sale = new SaleState();

    /** Banners, ads, the mine menu and credits of the home tabs (seed key "home"). */
    public HomeState home = new HomeState();

    /** Update APKs, hot patch zips and the patch on offer (seed key "system"). */
    public SystemState system = new SystemState();

    /** Users, sessions, the codes sent and social bindings of passport and the account screens (seed key "account"). */
    public AccountState account = new AccountState();

    /** Yeah topics, posts, comments, likes, collections and the pictures uploaded for them (seed key "yeah"). */
    public YeahState yeah = new YeahState();

    /** Private messages, reminders, yeah notices and follows (seed key "message"). */
    public MessageState message = new MessageState();

    /** The credit mall's auto-login (seed key "web"). */
    public WebState web = new WebState();

    public static final class Init {
        public String hide_qq = "0";
        public String redpoit_stime = "0";
        public String qinniu_open_upload = "0";
        public String upload_pic_url = "http://www.portal.example/api/capi_v200/upload.php";
        public int open_ty = 0;
        public int open_iresearch = 0;
    }

    public static final class Update {
        public String isupdate = "1";
        public String version;
        public String message = "";
        public String url;
    }

    /** Server time, unix seconds. */
    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    @SuppressWarnings("unchecked")
    void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            try {
                Field f = State.class.getField(e.getKey());
                if (Modifier.isStatic(f.getModifiers())) throw new NoSuchFieldException(e.getKey());
                Object value = Json.GSON.fromJson(e.getValue(), f.getGenericType());
                Object current = f.get(this);
                if (current instanceof Map) {            // keep the field's own (e.g. concurrent) map
                    ((Map<Object, Object>) current).clear();
                    ((Map<Object, Object>) current).putAll((Map<?, ?>) value);
                } else if (current instanceof Collection) {
                    ((Collection<Object>) current).clear();
                    ((Collection<Object>) current).addAll((Collection<?>) value);
                } else {
                    f.set(this, value);
                }
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("seed key '" + e.getKey() + "' is not a State field", ex);
            }
        }
    }
}
