// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the passport and the account endpoints remember (State.account): users with the digest of
 * their password, login sessions, the codes the server sent (image, SMS, e-mail), social account
 * bindings and the WeChat tokens its api.weixin.qq.com replacement issued.
 */
public final class AccountState {

    /** Users by uid. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public int nextUid = 1001;

    /** Wrong passwords a user may give before a login needs an image code. */
    public int failuresBeforeCode = 3;
    /** SMS codes a phone may get before another one needs an image code. */
    public int smsBeforeCode = 3;
    /** User name changes allowed per calendar month. */
    public int nameEditsPerMonth = 2;
    /** registerGoto's state: "1" sends registration to the web page, anything else to the app screen. */
    public String regGoto = "0";

    /** Login sessions: app_auth_token (the app's "hash") to uid. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Image codes the server drew, by the username or phone they were asked for. */
    public final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** SMS codes the server sent: "register:" or "retrieve:" + phone to code. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** SMS codes sent per phone. */
    public final Map<String, Integer> smsSends = new ConcurrentHashMap<>();
    /** Password e-mails sent, oldest first. */
    public final List<Mail> mails = new CopyOnWriteArrayList<>();
    /** Social accounts: "qq:" + openid, "weibo:" + uid, "wechat:" + unionid to uid. */
    public final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** WeChat sign-in: the account each code stands for (code to unionid); unknown codes get one made from the code. */
    public final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    /** Access tokens api.weixin.qq.com issued, to the unionid they belong to. */
    public final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    /** Web login codes from getToken, to uid. */
    public final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    /** Avatar upload tokens, to uid. */
    public final Map<String, String> avatarTokens = new ConcurrentHashMap<>();
    /** Files uploaded to up.qiniu.com, by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static final class User {
        public String uid;
        public String username;
        /** MD5 hex of the password, the form the app sends (util.CryptoUtil). */
        public String password;
        public String cellphone = "";
        public String email = "";
        /** "1" male, "2" female, "0" unset. */
        public String sex = "0";
        public String icon = "";
        public String province = "";
        public String city = "";
        public String dist = "";
        public String community = "";
        public String birth = "0000-00-00";
        public String credits = "0";
        /** "1" while the user name is a made-up one (after a social sign-in). */
        public String isRand = "0";
        public int failedLogins;
        /** "yyyy-MM" of the month nameEdits counts. */
        public String nameEditMonth = "";
        public int nameEdits;
    }

    public static final class Mail {
        public String to;
        public String uid;
        public long time;
    }

    /** Adds a user with this password (kept as the app sends it: its MD5 hex). */
    public User addUser(String username, String password) {
        User u = new User();
        u.username = username;
        u.password = md5(password);
        return add(u);
    }

    /** Gives u the next uid and keeps it. */
    public User add(User u) {
        synchronized (this) {
            u.uid = String.valueOf(nextUid++);
        }
        users.put(u.uid, u);
        return u;
    }

    public User byName(String username) {
        if (username == null) return null;
        for (User u : users.values()) if (username.equals(u.username)) return u;
        return null;
    }

    public User byPhone(String cellphone) {
        if (cellphone == null || cellphone.isEmpty()) return null;
        for (User u : users.values()) if (cellphone.equals(u.cellphone)) return u;
        return null;
    }

    public User byEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    /** The user a login session (app_auth_token / hash) belongs to, or null. */
    /** The name of a known user, else fallback. */
    public String nameOf(String uid, String fallback) {
        User u = uid == null ? null : users.get(uid);
        return u != null && u.username != null ? u.username : fallback;
    }

    /** The icon of a known user, else "". */
    public String iconOf(String uid) {
        User u = uid == null ? null : users.get(uid);
        return u == null || u.icon == null ? "" : u.icon;
    }

    public User byHash(String hash) {
        String uid = hash == null ? null : sessions.get(hash);
        return uid == null ? null : users.get(uid);
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
