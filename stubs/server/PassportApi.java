// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.framework.FrameworkCrypto;

/**
 * The passport service (POST /appindex/index and /appindex/register on every passport host) and
 * the account endpoints of the app's own servers, the avatar upload (picupload.example token,
 * up.qiniu.com) and WeChat's sign-in API (api.weixin.qq.com).
 *
 * <p>Passport wire: the body is Base64 of the operation's JSON, RSA-encrypted for getKey (read
 * with the public key) and AES-encrypted with a key from getKey for everything else. The answer is
 * {"status":1,"data":{"response_type","response_data"}} whose response_data is the inner JSON
 * {"code":0,"data":{...}} or {"code":errno,"msg":"..."}: RSA-encrypted with the private key (type
 * "1") for getKey, AES-encrypted with the request's key (type "2") otherwise. A body no issued key
 * reads gets errno 1022016, on which the app drops its key and fetches a new one.
 */
final class PassportApi {

    /**
     * AES keys getKey handed out, newest last. Kept for the life of the server process, not in
     * State: the app keeps its key across a reset of the server's data, as a device would.
     */
    private static final List<String> KEYS = Collections.synchronizedList(new ArrayList<>());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String COOKIE_DOMAIN = "passport.service.example";

    private PassportApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/appindex/index", PassportApi::passport);
        t.put("/appindex/register", PassportApi::passport);
        t.put("/member/v200/usercenter/userInfo", PassportApi::userInfo);
        t.put("/member/v200/usercenter/registerGoto", PassportApi::registerGoto);
        t.put("/member/v200/userinfo/modify", PassportApi::modifyUserInfo);
        t.put("/member/v200/userinfo/setUsername", PassportApi::setUsername);
        t.put("/forum/v200/usercenter/checkEditUsername", PassportApi::checkEditUsername);
        t.put("/forum/v200/usercenter/recommendName", PassportApi::recommendName);
        t.put("/index/logout", PassportApi::logout);
        t.put("/stats/action", PassportApi::statsAction);
        t.put("/avatar_token", PassportApi::avatarToken);
        t.put("/avatar", PassportApi::avatarFile);
        t.put("/sns/oauth2/access_token", PassportApi::wxAccessToken);
        t.put("/sns/oauth2/refresh_token", PassportApi::wxRefreshToken);
        t.put("/sns/userinfo", PassportApi::wxUserInfo);
    }

    // ---- passport ----

    static Reply passport(Req req, State state) {
        byte[] cipher;
        try {
            cipher = Base64.getMimeDecoder().decode(req.bodyText().trim());
        } catch (IllegalArgumentException e) {
            return Reply.error(1022016, "请求无法解析");
        }
        List<String> keys;
        synchronized (KEYS) {
            keys = new ArrayList<>(KEYS);
        }
        Collections.reverse(keys);
        for (String key : keys) {
            JsonObject p = object(cipher.length % 16 == 0 ? FrameworkCrypto.aesDecrypt(key, cipher) : null);
            if (p != null) return answer(operation(p, state), "2", key);
        }
        JsonObject p = object(cipher.length % 256 == 0 ? FrameworkCrypto.rsaDecryptWithPublic(cipher) : null);
        if (p != null && "getKey".equals(str(p, "operation"))) {
            String key = randomHex(16);
            KEYS.add(key);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            data.put("expire", state.now() + 7 * 24 * 3600);
            return answer(Outcome.ok(data), "1", null);
        }
        return Reply.error(1022016, "密钥已失效");
    }

    private static Outcome operation(JsonObject p, State state) {
        AccountState a = state.account;
        String op = str(p, "operation");
        switch (op) {
            case "login": return login(p, a);
            case "isNeedVerifyCode": return isNeedVerifyCode(p, a);
            case "sendRegisterSmsVerifyCode": return sendSms(p, a, "register");
            case "sendRetrievePasswordSmsVerifyCode": return sendSms(p, a, "retrieve");
            case "checkRegisterSmsVerifyCode": return checkRegisterSms(p, a);
            case "smsRegister": return smsRegister(p, a);
            case "smsRetrievePassword": return smsRetrievePassword(p, a);
            case "sendRetrievePasswordEmail": return sendEmail(p, state);
            case "qqLogin": return socialLogin(a, "qq:" + str(p, "openid"), str(p, "access_token"), "该QQ账号还未绑定");
            case "weiboLogin": return socialLogin(a, "weibo:" + str(p, "openid"), str(p, "access_token"), "该微博账号还未绑定");
            case "wechatLogin": return wechatLogin(p, a);
            case "modifyUsername": return modifyUsername(p, a, state);
            case "logout":
                a.sessions.remove(str(p, "app_auth_token"));
                return Outcome.ok(new LinkedHashMap<>());
            case "checkLoginStatus": {
                String token = str(p, "app_auth_token");
                if (a.byHash(token) == null) return Outcome.error(1022038, "登录已失效，请重新登录");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("authToken", token);
                return Outcome.ok(data);
            }
            case "getToken": {
                AccountState.User u = a.byHash(str(p, "hash"));
                if (u == null || !u.uid.equals(str(p, "uid"))) return Outcome.error(1022038, "登录已失效，请重新登录");
                String code = randomHex(16);
                a.loginCodes.put(code, u.uid);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("code", code);
                data.put("expiresIn", state.now() + 300);
                data.put("currentTime", state.now());
                return Outcome.ok(data);
            }
            case "syncLoginSession": {
                String token = str(p, "app_auth_token");
                if (a.byHash(token) == null) return Outcome.error(1022038, "登录已失效，请重新登录");
                Map<String, Object> cookie = new LinkedHashMap<>();
                cookie.put("name", "xkey");
                cookie.put("value", token);
                cookie.put("domain", COOKIE_DOMAIN);
                cookie.put("expire", String.valueOf(state.now() + 24 * 3600));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("cookie_list", Collections.singletonList(cookie));
                return Outcome.ok(data);
            }
            default:
                return Outcome.error(1022099, "未知的操作: " + op);
        }
    }

    private static Outcome login(JsonObject p, AccountState a) {
        String username = str(p, "username");
        AccountState.User u = a.byName(username);
        if (u == null) u = a.byPhone(username);
        if (u == null) return Outcome.error(1022010, "用户名或密码错误");
        if (u.failedLogins >= a.failuresBeforeCode) {
            Outcome refused = checkImageCode(a, username, str(p, "verify_code"));
            if (refused != null) return refused;
        }
        String password = str(p, "password");
        if (!isDigest(password)) return Outcome.error(1022011, "密码格式错误");
        if (!password.equals(u.password)) {
            u.failedLogins++;
            return Outcome.error(1022010, "用户名或密码错误");
        }
        u.failedLogins = 0;
        return Outcome.ok(passportUser(u, newSession(a, u), "0"));
    }

    /** Null when the code is the one drawn for this name (it is used up either way). */
    private static Outcome checkImageCode(AccountState a, String name, String code) {
        if (code.isEmpty()) return Outcome.error(1022022, "请输入图片验证码");
        String expected = a.imageCodes.remove(name);
        if (expected == null || !expected.equalsIgnoreCase(code)) return Outcome.error(1022036, "图片验证码错误");
        return null;
    }

    private static Outcome isNeedVerifyCode(JsonObject p, AccountState a) {
        String name = str(p, "username");
        AccountState.User u = a.byName(name);
        if (u == null) u = a.byPhone(name);
        boolean need = (u != null && u.failedLogins >= a.failuresBeforeCode)
                || a.smsSends.getOrDefault(name, 0) >= a.smsBeforeCode;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("need_verify", String.valueOf(need));
        if (need) {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            a.imageCodes.put(name, code);
            data.put("verify_type", "1");
            data.put("verify_image_base64", drawCode(code));
        }
        return Outcome.ok(data);
    }

    private static Outcome sendSms(JsonObject p, AccountState a, String kind) {
        String phone = str(p, "cellphone");
        if (!phone.matches("\\d{5,15}")) return Outcome.error(1022057, "手机号码格式错误");
        if ("register".equals(kind) && a.byPhone(phone) != null) return Outcome.error(1022051, "该手机号已注册");
        if ("retrieve".equals(kind) && a.byPhone(phone) == null) return Outcome.error(1022052, "该手机号未注册");
        int sent = a.smsSends.getOrDefault(phone, 0);
        if (sent >= a.smsBeforeCode) {
            Outcome refused = checkImageCode(a, phone, str(p, "verify_code"));
            if (refused != null) return refused;
        }
        a.smsCodes.put(kind + ":" + phone, String.format("%06d", RANDOM.nextInt(1000000)));
        a.smsSends.put(phone, sent + 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cellphone", phone);
        data.put("area_code", str(p, "area_code"));
        return Outcome.ok(data);
    }

    private static boolean smsCodeMatches(AccountState a, String kind, String phone, String code) {
        String expected = a.smsCodes.get(kind + ":" + phone);
        return expected != null && expected.equals(code);
    }

    private static Outcome checkRegisterSms(JsonObject p, AccountState a) {
        if (!smsCodeMatches(a, "register", str(p, "cellphone"), str(p, "sms_verify_code"))) {
            return Outcome.error(1022050, "短信验证码错误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg", "验证通过");
        return Outcome.ok(data);
    }

    private static Outcome smsRegister(JsonObject p, AccountState a) {
        String phone = str(p, "cellphone");
        String username = str(p, "username");
        String password = str(p, "password");
        if (!smsCodeMatches(a, "register", phone, str(p, "sms_verify_code"))) {
            return Outcome.error(1022050, "短信验证码错误");
        }
        if (a.byPhone(phone) != null) return Outcome.error(1022051, "该手机号已注册");
        Outcome nameRefused = checkNewName(a, username, null);
        if (nameRefused != null) return nameRefused;
        if (!isDigest(password)) return Outcome.error(1022011, "密码格式错误");
        a.smsCodes.remove("register:" + phone);
        AccountState.User u = new AccountState.User();
        u.username = username;
        u.password = password;
        u.cellphone = phone;
        a.add(u);
        return Outcome.ok(passportUser(u, newSession(a, u), "1"));
    }

    private static Outcome smsRetrievePassword(JsonObject p, AccountState a) {
        String phone = str(p, "cellphone");
        AccountState.User u = a.byPhone(phone);
        if (u == null) return Outcome.error(1022052, "该手机号未注册");
        if (!smsCodeMatches(a, "retrieve", phone, str(p, "sms_verify_code"))) {
            return Outcome.error(1022050, "短信验证码错误");
        }
        String password = str(p, "password");
        if (!isDigest(password)) return Outcome.error(1022011, "密码格式错误");
        a.smsCodes.remove("retrieve:" + phone);
        u.password = password;
        u.failedLogins = 0;
        a.sessions.values().removeIf(u.uid::equals);
        return Outcome.ok(passportUser(u, null, "0"));
    }

    private static Outcome sendEmail(JsonObject p, State state) {
        AccountState a = state.account;
        String email = str(p, "email");
        AccountState.User u = a.byEmail(email);
        if (u == null) return Outcome.error(1022055, "该邮箱未绑定账号");
        for (AccountState.Mail m : a.mails) {
            if (m.to.equalsIgnoreCase(email) && state.now() - m.time < 60) {
                return Outcome.error(-6, "邮件发送过于频繁，请稍后重新发送");
            }
        }
        AccountState.Mail mail = new AccountState.Mail();
        mail.to = email;
        mail.uid = u.uid;
        mail.time = state.now();
        a.mails.add(mail);
        return Outcome.ok(new LinkedHashMap<>());
    }

    private static Outcome socialLogin(AccountState a, String binding, String accessToken, String notBound) {
        if (accessToken.isEmpty()) return Outcome.error(1022060, "授权已失效，请重新授权");
        String uid = a.bindings.get(binding);
        AccountState.User u = uid == null ? null : a.users.get(uid);
        if (u == null) return Outcome.error(-30, notBound);
        return Outcome.ok(passportUser(u, newSession(a, u), "0"));
    }

    /**
     * The token must be one api.weixin.qq.com issued for this unionid. A WeChat account seen for
     * the first time gets a new user with a made-up name (is_rand "1") that it is bound to.
     */
    private static Outcome wechatLogin(JsonObject p, AccountState a) {
        String unionId = str(p, "union_id");
        if (unionId.isEmpty() || !unionId.equals(a.wxTokens.get(str(p, "access_token")))) {
            return Outcome.error(1022060, "微信授权已失效，请重新授权");
        }
        String uid = a.bindings.get("wechat:" + unionId);
        AccountState.User u = uid == null ? null : a.users.get(uid);
        String fresh = "0";
        if (u == null) {
            u = new AccountState.User();
            do {
                u.username = "wx_" + String.format("%06d", RANDOM.nextInt(1000000));
            } while (a.byName(u.username) != null);
            u.password = "";
            u.isRand = "1";
            a.add(u);
            a.bindings.put("wechat:" + unionId, u.uid);
            fresh = "1";
        }
        return Outcome.ok(passportUser(u, newSession(a, u), fresh));
    }

    private static Outcome modifyUsername(JsonObject p, AccountState a, State state) {
        AccountState.User u = a.byHash(str(p, "app_auth_token"));
        if (u == null) return Outcome.error(1022038, "登录已失效，请重新登录");
        String username = str(p, "username");
        Outcome refused = checkNewName(a, username, u);
        if (refused != null) return refused;
        rollMonth(u, state);
        if (u.nameEdits >= a.nameEditsPerMonth) return Outcome.error(1022056, "修改用户名失败，当月可修改次数为0");
        u.username = username;
        u.isRand = "0";
        u.nameEdits++;
        return Outcome.ok(passportUser(u, str(p, "app_auth_token"), "0"));
    }

    /** Null when the name is 3 to 15 characters and no other user has it. */
    private static Outcome checkNewName(AccountState a, String username, AccountState.User self) {
        if (username.length() < 3 || username.length() > 15) {
            return Outcome.error(1022054, "用户名不能少于3个字符，不能大于15个字符");
        }
        AccountState.User other = a.byName(username);
        if (other != null && other != self) return Outcome.error(1022053, "用户名已存在");
        return null;
    }

    private static void rollMonth(AccountState.User u, State state) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(state.now() * 1000));
        if (!month.equals(u.nameEditMonth)) {
            u.nameEditMonth = month;
            u.nameEdits = 0;
        }
    }

    private static String newSession(AccountState a, AccountState.User u) {
        String token = randomHex(32);
        a.sessions.put(token, u.uid);
        return token;
    }

    /** The PassportUserInfoBean fields. */
    private static Map<String, Object> passportUser(AccountState.User u, String token, String newRegister) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", u.uid);
        data.put("username", u.username);
        data.put("sex", u.sex);
        data.put("app_auth_token", token == null ? "" : token);
        data.put("is_rand", u.isRand);
        data.put("new_register", newRegister);
        data.put("bb_birthday", new ArrayList<>());
        return data;
    }

    private static Reply answer(Outcome outcome, String type, String key) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", outcome.code);
        if (outcome.code == 0) {
            inner.add("data", Json.GSON.toJsonTree(outcome.data));
        } else {
            inner.addProperty("msg", outcome.msg);
        }
        byte[] plain = inner.toString().getBytes(StandardCharsets.UTF_8);
        byte[] sealed = "1".equals(type) ? FrameworkCrypto.rsaEncryptWithPrivate(plain) : FrameworkCrypto.aesEncrypt(key, plain);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("response_type", type);
        data.put("response_data", Base64.getEncoder().encodeToString(sealed));
        return Reply.ok(data);
    }

    private static final class Outcome {
        final int code;
        final String msg;
        final Object data;

        private Outcome(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Outcome ok(Object data) {
            return new Outcome(0, null, data);
        }

        static Outcome error(int errno, String msg) {
            return new Outcome(errno, msg, null);
        }
    }

    // ---- the app's account endpoints (standard envelope) ----

    /** GET userInfo {uid, hash, friend_uid}: the friend's profile; e-mail and phone only for one's own with a live hash. */
    static Reply userInfo(Req req, State state) {
        AccountState a = state.account;
        String target = req.param("friend_uid", req.param("uid", ""));
        AccountState.User u = a.users.get(target);
        if (u == null) return Reply.error(1022070, "用户不存在");
        boolean own = u == a.byHash(req.param("hash"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", u.uid);
        data.put("user_name", u.username);
        data.put("email", own ? u.email : "");
        data.put("head_image", u.icon);
        data.put("reside_province", u.province);
        data.put("reside_city", u.city);
        data.put("reside_dist", u.dist);
        data.put("reside_community", u.community);
        data.put("mama_birth", u.birth);
        data.put("credits", u.credits);
        data.put("cellphone", own ? u.cellphone : "");
        // the asking user's follow state of the other
        AccountState.User me = MessageApi.user(req, state);
        String friend = req.param("friend_uid");
        data.put("is_attention", me == null || friend == null ? "0" : state.message.attentionStatus(me.uid, friend));
        return Reply.ok(data);
    }

    static Reply registerGoto(Req req, State state) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", state.account.regGoto);
        return Reply.ok(data);
    }

    /** POST {uid, [sex], [reside_dist, reside_community], [mama_birth]}: stores the given fields. */
    static Reply modifyUserInfo(Req req, State state) {
        AccountState.User u = state.account.users.get(req.param("uid", ""));
        if (u == null) return Reply.error(1022070, "用户不存在");
        if (req.param("sex") != null) u.sex = req.param("sex");
        if (req.param("reside_dist") != null && req.param("reside_community") != null) {
            u.dist = req.param("reside_dist");
            u.community = req.param("reside_community");
            u.city = req.param("cityname", u.city);
        }
        if (req.param("mama_birth") != null) u.birth = req.param("mama_birth");
        return Reply.ok(new LinkedHashMap<>());
    }

    /** POST {uid, username}: the name chosen after a social sign-in (SetUserNameBean). */
    static Reply setUsername(Req req, State state) {
        AccountState a = state.account;
        AccountState.User u = a.users.get(req.param("uid", ""));
        if (u == null) return Reply.error(1022070, "用户不存在");
        String username = req.param("username", "").trim();
        AccountState.User other = a.byName(username);
        if (username.isEmpty()) return Reply.error(1022054, "用户名不能为空");
        if (other != null && other != u) return Reply.error(1022053, "用户名已存在");
        u.username = username;
        u.isRand = "0";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", u.uid);
        data.put("user_name", u.username);
        data.put("is_rand", u.isRand);
        return Reply.ok(data);
    }

    /** {uid, hash}: this month's user name changes (UsernameModifyBean). */
    static Reply checkEditUsername(Req req, State state) {
        AccountState a = state.account;
        AccountState.User u = a.byHash(req.param("hash"));
        if (u == null) return Reply.error(1022038, "登录已失效，请重新登录");
        rollMonth(u, state);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username_can_edit", Math.max(0, a.nameEditsPerMonth - u.nameEdits));
        data.put("username_total_edit", a.nameEditsPerMonth);
        return Reply.ok(data);
    }

    /** {username}: is_used 1 with free names to choose from when someone has the name. */
    static Reply recommendName(Req req, State state) {
        AccountState a = state.account;
        String name = req.param("username", "").trim();
        Map<String, Object> data = new LinkedHashMap<>();
        List<String> free = new ArrayList<>();
        boolean used = a.byName(name) != null;
        if (used) {
            for (int n = 1; free.size() < 3; n++) {
                String candidate = name + n;
                if (a.byName(candidate) == null) free.add(candidate);
            }
        }
        data.put("is_used", used ? 1 : 0);
        data.put("recommend", free);
        return Reply.ok(data);
    }

    /** mapi index/logout {hash}: ends the session. */
    static Reply logout(Req req, State state) {
        state.account.sessions.remove(req.param("hash", ""));
        return Reply.ok(new LinkedHashMap<>());
    }

    /** The login/logout action report (AppConfig.statsUrl). */
    static Reply statsAction(Req req, State state) {
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- avatar upload ----

    /** picupload.example/avatar_token {uid}: a bare {"token","key"} for one upload. */
    static Reply avatarToken(Req req, State state) {
        AccountState a = state.account;
        String uid = req.param("uid", "");
        if (!a.users.containsKey(uid)) return Reply.json("{\"error\":\"unknown uid\"}");
        String token = randomHex(24);
        a.avatarTokens.put(token, uid);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("key", "avatar/" + uid + "/" + randomHex(8) + ".jpg");
        return Reply.json(o.toString());
    }

    /** picupload.example/avatar?key=: an uploaded file. */
    static Reply avatarFile(Req req, State state) {
        byte[] file = state.account.files.get(req.rawParams.getOrDefault("key", ""));
        return file == null ? Reply.notFound(req.path) : Reply.bytes("image/jpeg", file);
    }

    /**
     * up.qiniu.com POST multipart {token, key, file}: keeps the file under its key and answers its
     * URL. With an avatar token the file becomes that user's icon.
     */
    static Reply qiniuUpload(Req req, State state) {
        if (!"up.qiniu.com".equals(req.host)) return Reply.notFound(req.path);
        AccountState a = state.account;
        String key = req.rawParams.getOrDefault("key", "");
        Req.Part file = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (key.isEmpty() || file == null) return Reply.raw(400, "application/json; charset=utf-8", "{\"error\":\"no file\"}");
        a.files.put(key, file.bytes);
        String url = "http://picupload.example/avatar?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8);
        // The upload token is only looked up to find the user whose icon the file becomes. An
        // unknown or missing token still stores the file and answers its URL. Qiniu instead
        // verifies the token's signature and refuses an upload that lacks a valid one.
        String uid = a.avatarTokens.remove(req.rawParams.getOrDefault("token", ""));
        if (uid != null && a.users.containsKey(uid)) a.users.get(uid).icon = url;
        JsonObject urls = new JsonObject();
        urls.addProperty("big", url);
        urls.addProperty("middle", url);
        urls.addProperty("small", url);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", AccountState.md5(file.bytes));
        o.add("data", urls);
        return Reply.json(o.toString());
    }

    // ---- api.weixin.qq.com ----

    static Reply wxAccessToken(Req req, State state) {
        String code = req.param("code", "");
        // Any non-empty code is accepted here, as often as it is sent, and appid and secret are
        // never read. The real api.weixin.qq.com endpoint checks the app's appid and secret, and
        // refuses a code it did not issue or that was already used. A code with no seeded entry in
        // wxCodes maps to the unionid "wx-union-" followed by the code.
        if (code.isEmpty()) return Reply.json("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        String unionId = state.account.wxCodes.getOrDefault(code, "wx-union-" + code);
        return wxToken(state.account, unionId);
    }

    static Reply wxRefreshToken(Req req, State state) {
        String unionId = state.account.wxTokens.get("refresh:" + req.param("refresh_token", ""));
        if (unionId == null) return Reply.json("{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}");
        return wxToken(state.account, unionId);
    }

    private static Reply wxToken(AccountState a, String unionId) {
        String token = randomHex(32);
        String refresh = randomHex(32);
        // Tokens kept here never expire, although the answer announces expires_in 7200. A real
        // WeChat access token stops working after that many seconds.
        a.wxTokens.put(token, unionId);
        a.wxTokens.put("refresh:" + refresh, unionId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", refresh);
        o.addProperty("openid", wxOpenId(unionId));
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", unionId);
        return Reply.json(o.toString());
    }

    static Reply wxUserInfo(Req req, State state) {
        String unionId = state.account.wxTokens.get(req.param("access_token", ""));
        if (unionId == null) return Reply.json("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
        JsonObject o = new JsonObject();
        o.addProperty("openid", wxOpenId(unionId));
        o.addProperty("unionid", unionId);
        // The profile is always this same nickname, sex 1 and an empty picture, whatever the
        // unionid. WeChat answers with the signed-in account's own profile.
        o.addProperty("nickname", "微信用户");
        o.addProperty("sex", 1);
        o.addProperty("language", "zh_CN");
        o.addProperty("city", "");
        o.addProperty("province", "");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", "");
        return Reply.json(o.toString());
    }

    private static String wxOpenId(String unionId) {
        return "o" + AccountState.md5(unionId).substring(0, 20);
    }

    // ---- helpers ----

    private static JsonObject object(byte[] plain) {
        if (plain == null) return null;
        try {
            JsonElement e = Json.parse(new String(plain, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static boolean isDigest(String password) {
        return password.matches("[0-9a-f]{32}");
    }

    private static String randomHex(int chars) {
        StringBuilder sb = new StringBuilder(chars);
        while (sb.length() < chars) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    /** The code as a PNG of seven-segment digits, Base64. */
    static String drawCode(String code) {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        BufferedImage img = new BufferedImage(24 * code.length() + 12, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x33, 0x44, 0x88));
        int w = 16, h = 28, t = 3;
        for (int i = 0; i < code.length(); i++) {
            int bits = segments[code.charAt(i) - '0'];
            int x = 8 + i * 24, y = 6;
            if ((bits & 0x01) != 0) g.fillRect(x, y, w, t);
            if ((bits & 0x02) != 0) g.fillRect(x + w - t, y, t, h / 2);
            if ((bits & 0x04) != 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if ((bits & 0x08) != 0) g.fillRect(x, y + h - t, w, t);
            if ((bits & 0x10) != 0) g.fillRect(x, y + h / 2, t, h / 2);
            if ((bits & 0x20) != 0) g.fillRect(x, y, t, h / 2);
            if ((bits & 0x40) != 0) g.fillRect(x, y + h / 2 - t / 2, w, t);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
