// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the system endpoints serve (seed key "system"): downloadable files (update APKs, patch
 * zips) and the hot patch on offer. The push server's reports arrive in StubServer.requests().
 */
public final class SystemState {

    /** Files served at /system/download?name=..., by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The hot patch the patch check offers; null offers none. */
    public Patch patch = null;

    public static final class Patch {
        /** 1: the installed patch is removed first. */
        public int cleanPath;
        /** 1: no restart prompt once the patch is applied. */
        public int silence;
        /** Device models (comma-separated) that take no patch. */
        public String operaSystem;
        public List<Dex> dex = new ArrayList<>();
    }

    /** One patch zip: a file of {@link #files}. */
    public static final class Dex {
        /** "main" or "baselib". */
        public String module_id = "main";
        public String file;
        public String version = "1";
        /** The MD5 announced; null announces the file's own. */
        public String hash;
    }
}
