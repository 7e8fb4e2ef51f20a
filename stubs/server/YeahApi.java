// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import java.util.Set;

/**
 * The yeah ("show") endpoints: topics, the post stream, a post's detail, comments, likes, likers,
 * collecting and the collected list, reporting and deleting, publishing, and the picture upload
 * (upload tokens and the Qiniu upload host that the SDK's zone 0 posts to, upload.qiniup.com and
 * its backups).
 */
final class YeahApi {

    /** Where the stored pictures are served, by key. */
    static final String FILE_URL = "http://picupload.example/show/file?key=";
    /** The upload host the token answer names (the SDK picks its zone 0 hosts from it). */
    static final String UPLOAD_API = "http://upload.qiniup.com";
    static final Set<String> QINIU_HOSTS = Set.of("upload.qiniup.com", "up.qiniup.com", "upload.qbox.me", "up.qbox.me");
    private static final SecureRandom RANDOM = new SecureRandom();

    private YeahApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/show/v200/thread/categoryList", YeahApi::topics);
        t.put("/show/v200/thread/category", YeahApi::categories);
        t.put("/show/v200/thread/list", YeahApi::stream);
        t.put("/show/v200/thread/content", YeahApi::content);
        t.put("/show/v200/thread/post", YeahApi::comments);
        t.put("/show/v200/send/praise", YeahApi::praise);
        t.put("/show/v200/thread/praiseList", YeahApi::likers);
        t.put("/show/v200/send/post", YeahApi::reply);
        t.put("/show/v200/send/deleteComment", YeahApi::deleteComment);
        t.put("/show/v200/send/delete", YeahApi::delete);
        t.put("/show/v200/thread/collect", YeahApi::collect);
        t.put("/show/v200/thread/deleteCollect", YeahApi::uncollect);
        t.put("/show/v200/thread/collectList", YeahApi::collects);
        t.put("/show/v200/thread/searchCollect", YeahApi::collects);
        t.put("/report/v200/report/show", YeahApi::report);
        t.put("/show/v200/send/thread", YeahApi::publish);
        t.put("/upload/v200/index/getQiniuTokenNew", YeahApi::uploadTokens);
        t.put("/show/file", YeahApi::file);
    }

    // ---- topics and the stream ----

    /** categoryList {page, pre_page}: {list:[{cid,cname,remark,show_num,praise_num,attach}]}. */
    static Reply topics(Req req, State state) {
        YeahState y = state.yeah;
        List<Object> list = new ArrayList<>();
        for (YeahState.Topic t : page(y.topics, req.intParam("page", 1), req.intParam("pre_page", 20))) {
            int shows = 0, praises = 0;
            List<Object> attach = new ArrayList<>();
            for (YeahState.Post p : newestFirst(y.posts)) {
                if (!t.cid.equals(p.cid)) continue;
                shows++;
                praises += y.likers(p.tid).size();
                for (String key : p.attach) if (attach.size() < 3) attach.add(attach(key));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", t.cid);
            m.put("cname", t.cname);
            m.put("remark", t.remark);
            m.put("show_num", String.valueOf(shows));
            m.put("praise_num", String.valueOf(praises));
            m.put("attach", attach);
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /** category: the topics a yeah may be written in, {category:[{cid,cname}]}. */
    static Reply categories(Req req, State state) {
        List<Object> list = new ArrayList<>();
        for (YeahState.Topic t : state.yeah.topics) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", t.cid);
            m.put("cname", t.cname);
            list.add(m);
        }
        return Reply.ok(Map.of("category", list));
    }

    /**
     * list {cid?, tid, page, pre_page, uid}: newest first, one topic when cid is given, one author
     * when uid is not "0"; tid other than "0" asks for the posts older than that one.
     */
    static Reply stream(Req req, State state) {
        YeahState y = state.yeah;
        String cid = req.param("cid", "");
        String author = req.param("uid", "0");
        int before = req.intParam("tid", 0);
        int size = req.intParam("pre_page", 15);
        List<Object> list = new ArrayList<>();
        for (YeahState.Post p : newestFirst(y.posts)) {
            if (!cid.isEmpty() && !cid.equals(p.cid)) continue;
            if (!"0".equals(author) && !author.equals(p.uid)) continue;
            if (before > 0 && Integer.parseInt(p.tid) >= before) continue;
            if (list.size() == size) break;
            list.add(listBean(state, p));
        }
        YeahState.Topic t = cid.isEmpty() ? null : y.topic(cid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cname", t == null ? "" : t.cname);
        data.put("introduction", t == null ? "" : t.introduction);
        data.put("list", list);
        return Reply.ok(data);
    }

    // ---- a post ----

    /** content {uid, tid}: {content, attach, praise_avatar, is_attention}; is_praise/is_collect for uid. */
    static Reply content(Req req, State state) {
        YeahState y = state.yeah;
        YeahState.Post p = y.post(req.param("tid", ""));
        if (p == null) return Reply.error(4001, "这条Yeah不存在或已删除");
        String viewer = req.param("uid", "");
        YeahState.Topic t = y.topic(p.cid);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("tid", p.tid);
        content.put("uid", p.uid);
        content.put("username", name(state, p.uid, p.username));
        content.put("user_avatar", state.account.iconOf(p.uid));
        content.put("message", p.message);
        content.put("send_time", String.valueOf(p.send_time));
        content.put("category_name", t == null ? "" : t.cname);
        content.put("praise", String.valueOf(y.likers(p.tid).size()));
        content.put("reply", String.valueOf(replies(y, p.tid)));
        content.put("is_praise", y.likers(p.tid).contains(viewer) ? "1" : "0");
        content.put("is_collect", y.collected(viewer).contains(p.tid) ? "1" : "0");
        List<Object> attach = new ArrayList<>();
        for (String key : p.attach) attach.add(attach(key));
        List<Object> avatars = new ArrayList<>();
        List<String> likers = new ArrayList<>(y.likers(p.tid));
        Collections.reverse(likers);
        for (String uid : likers) avatars.add(Map.of("uid", uid, "user_avatar", state.account.iconOf(uid)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        data.put("attach", attach);
        data.put("praise_avatar", avatars);
        data.put("is_attention", "0");
        return Reply.ok(data);
    }

    /** post {tid, pid}: ten comments, newest first; pid other than "0" asks for older ones. */
    static Reply comments(Req req, State state) {
        YeahState y = state.yeah;
        String tid = req.param("tid", "");
        int before = req.intParam("pid", 0);
        List<Object> list = new ArrayList<>();
        List<YeahState.Comment> all = new ArrayList<>(y.comments);
        Collections.reverse(all);
        for (YeahState.Comment c : all) {
            if (!tid.equals(c.tid)) continue;
            if (before > 0 && Integer.parseInt(c.pid) >= before) continue;
            if (list.size() == 10) break;
            list.add(commentBean(state, c));
        }
        return Reply.ok(Map.of("comment", list));
    }

    /** send/praise {status 1|0, tid, uid}: like or unlike. */
    static Reply praise(Req req, State state) {
        YeahState y = state.yeah;
        String uid = req.param("uid", "");
        if (uid.isEmpty()) return Reply.error(1001, "请先登录");
        YeahState.Post p = y.post(req.param("tid", ""));
        if (p == null) return Reply.error(4001, "这条Yeah不存在或已删除");
        List<String> likers = y.likers(p.tid);
        likers.remove(uid);
        if ("1".equals(req.param("status"))) {
            likers.add(uid);
            state.message.yeahNotice(p.uid, uid, p.tid, "赞了你的Yeah", state.now());
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /** praiseList {tid, page, pre_page}: the users who liked, latest first. */
    static Reply likers(Req req, State state) {
        List<String> uids = new ArrayList<>(state.yeah.likers(req.param("tid", "")));
        Collections.reverse(uids);
        List<Object> list = new ArrayList<>();
        for (String uid : page(uids, req.intParam("page", 1), req.intParam("pre_page", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", uid);
            m.put("username", name(state, uid, null));
            m.put("user_avatar", state.account.iconOf(uid));
            m.put("attention", "0");
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /** send/post {uid, message, tid, reply_pid?}: the new comment, {comment}. */
    static Reply reply(Req req, State state) {
        YeahState y = state.yeah;
        String uid = req.param("uid", "");
        if (uid.isEmpty()) return Reply.error(1001, "请先登录");
        YeahState.Post p = y.post(req.param("tid", ""));
        if (p == null) return Reply.error(4001, "这条Yeah不存在或已删除");
        String message = req.param("message", "").trim();
        if (message.isEmpty()) return Reply.error(4002, "回复内容不能为空");
        YeahState.Comment c = y.addComment(p.tid, uid, name(state, uid, null), message, state.now());
        YeahState.Comment to = y.comment(req.param("reply_pid", ""));
        if (to != null) {
            c.reply_pid = to.pid;
            c.reply_author = to.author;
        }
        state.message.yeahNotice(p.uid, uid, p.tid, "评论了你：" + message, state.now());
        return Reply.ok(Map.of("comment", commentBean(state, c)));
    }

    /** send/deleteComment {uid, tid, pid}: the author's own comment only. */
    static Reply deleteComment(Req req, State state) {
        YeahState y = state.yeah;
        YeahState.Comment c = y.comment(req.param("pid", ""));
        if (c == null) return Reply.error(4003, "回复不存在");
        if (!c.uid.equals(req.param("uid", ""))) return Reply.error(4004, "只能删除自己的回复");
        y.comments.remove(c);
        return okMsg("删除成功");
    }

    /** send/delete {uid, tid}: the author's own post only, with its comments and likes. */
    static Reply delete(Req req, State state) {
        YeahState y = state.yeah;
        YeahState.Post p = y.post(req.param("tid", ""));
        if (p == null) return Reply.error(4001, "这条Yeah不存在或已删除");
        if (!p.uid.equals(req.param("uid", ""))) return Reply.error(4004, "只能删除自己的Yeah");
        y.posts.remove(p);
        y.comments.removeIf(c -> c.tid.equals(p.tid));
        y.likes.remove(p.tid);
        return okMsg("删除成功");
    }

    static Reply collect(Req req, State state) {
        return setCollected(req, state, true);
    }

    static Reply uncollect(Req req, State state) {
        return setCollected(req, state, false);
    }

    /** collect / deleteCollect {uid, tid}: tid may be several joined by commas (the favourites' edit mode). */
    private static Reply setCollected(Req req, State state, boolean collect) {
        YeahState y = state.yeah;
        String uid = req.param("uid", "");
        if (uid.isEmpty()) return Reply.error(1001, "请先登录");
        List<String> tids = y.collected(uid);
        for (String tid : req.param("tid", "").split(",")) {
            YeahState.Post p = y.post(tid.trim());
            if (p == null) return Reply.error(4001, "这条Yeah不存在或已删除");
            tids.remove(p.tid);
            if (collect) tids.add(p.tid);
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /**
     * collectList / searchCollect {uid, page, skey?}: the yeahs uid collected, last collected first,
     * those whose text holds skey; 20 a page (the app sends the page size under a lost key). Rows
     * are list entries with MineCollectItemBean's title, user_avatar and create_time (day posted).
     */
    static Reply collects(Req req, State state) {
        YeahState y = state.yeah;
        String uid = req.param("uid", "");
        if (uid.isEmpty()) return Reply.error(1001, "请先登录");
        String key = req.param("skey", "").trim();
        List<String> tids = new ArrayList<>(y.collected(uid));
        Collections.reverse(tids);
        List<YeahState.Post> found = new ArrayList<>();
        for (String tid : tids) {
            YeahState.Post p = y.post(tid);
            if (p != null && p.message.contains(key)) found.add(p);
        }
        List<Object> list = new ArrayList<>();
        for (YeahState.Post p : page(found, req.intParam("page", 1), 20)) {
            Map<String, Object> m = listBean(state, p);
            m.put("title", p.message);
            m.put("user_avatar", state.account.iconOf(p.uid));
            m.put("create_time", SaleApi.day(p.send_time));
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /** report/show {message, uid, username, tid}: kept in YeahState.reports. */
    static Reply report(Req req, State state) {
        state.yeah.reports.add(req.param("tid", "") + ":" + req.param("uid", "") + ":" + req.param("message", ""));
        return okMsg("举报成功");
    }

    // ---- publishing ----

    /**
     * send/thread {uid, cid, message, town?, road?, attach = Base64 of the JSON array of keys}:
     * stores the post with the stored files as its attachments and answers it as a list entry.
     */
    static Reply publish(Req req, State state) {
        YeahState y = state.yeah;
        String uid = req.param("uid", "");
        if (uid.isEmpty()) return Reply.error(1001, "请先登录");
        List<String> keys = new ArrayList<>();
        String attach = req.param("attach", "");
        if (!attach.isEmpty()) {
            JsonElement json = Json.parse(new String(Base64.getMimeDecoder().decode(attach), StandardCharsets.UTF_8));
            for (JsonElement k : json.getAsJsonArray()) keys.add(k.getAsString());
        }
        for (String key : keys) if (!y.files.containsKey(key)) return Reply.error(4005, "图片未上传");
        String message = req.param("message", "").trim();
        if (message.isEmpty() && keys.isEmpty()) return Reply.error(4002, "内容不能为空");
        YeahState.Post p = y.addPost(req.param("cid", ""), uid, null, message, state.now());
        p.town = req.param("town", "");
        p.road = req.param("road", "");
        p.attach.addAll(keys);
        return Reply.ok(listBean(state, p));
    }

    /**
     * getQiniuTokenNew {type, img_params = JSON [{width,height,ext}], uid}: one {upload_api, args:
     * {key, token}} per picture, the key ending in "_WxH.jpg".
     */
    static Reply uploadTokens(Req req, State state) {
        if (req.param("uid", "").isEmpty()) return Reply.error(1001, "请先登录");
        JsonArray images = Json.parse(req.param("img_params", "[]")).getAsJsonArray();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<Object> list = new ArrayList<>();
        for (JsonElement e : images) {
            JsonObject img = e.getAsJsonObject();
            String key = req.param("type", "show") + "/" + day + "/" + hex(8) + "_" + img.get("width").getAsInt()
                    + "X" + img.get("height").getAsInt() + ".jpg";
            // The SDK reads the token's third part: URL-safe Base64 of a put policy with scope and deadline.
            String policy = "{\"scope\":\"show:" + key + "\",\"deadline\":" + (state.now() + 3600) + "}";
            // A real Qiniu token's middle part is the HMAC-SHA1 signature of the encoded policy
            // under the secret key. Here it is random hex, so the token only has the shape the SDK
            // parses, and the upload checks it just by looking it up in tokens.
            String token = "stubak:" + hex(10) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            state.yeah.tokens.put(token, key);
            list.add(Map.of("upload_api", UPLOAD_API, "args", Map.of("key", key, "token", token)));
        }
        return Reply.ok(Map.of("list", list));
    }

    /**
     * The Qiniu form upload (multipart token, key, file): stores the file and answers {hash, key};
     * a key already stored gets 614 "file exists"; refuseUploads or a token not handed out, 401.
     */
    static Reply upload(Req req, State state) {
        YeahState y = state.yeah;
        String token = req.rawParams.getOrDefault("token", "");
        String key = req.rawParams.getOrDefault("key", "");
        Req.Part file = req.files.get("file");
        // Qiniu verifies the signature and rejects a token past its deadline. This check only asks
        // whether the token was handed out for exactly this key, and the deadline in the policy is
        // never read.
        if (y.refuseUploads || !key.equals(y.tokens.get(token))) {
            return Reply.raw(401, "application/json; charset=utf-8", "{\"error\":\"bad token\"}");
        }
        if (file == null) return Reply.raw(400, "application/json; charset=utf-8", "{\"error\":\"file is empty\"}");
        if (y.files.containsKey(key)) return Reply.raw(614, "application/json; charset=utf-8", "{\"error\":\"file exists\"}");
        y.files.put(key, file.bytes);
        JsonObject o = new JsonObject();
        // Qiniu answers its own etag (a SHA-1 based hash) here, but this stub answers the MD5 of
        // the bytes, so a client comparing the hash with a locally computed Qiniu etag would not
        // get a match.
        o.addProperty("hash", AccountState.md5(file.bytes));
        o.addProperty("key", key);
        return Reply.json(o.toString());
    }

    /** picupload.example/show/file?key=: a stored picture. */
    static Reply file(Req req, State state) {
        byte[] bytes = state.yeah.files.get(req.rawParams.getOrDefault("key", ""));
        return bytes == null ? Reply.notFound(req.path) : Reply.bytes("image/jpeg", bytes);
    }

    // ---- shapes ----

    /** A post as YeahListBean. */
    static Map<String, Object> listBean(State state, YeahState.Post p) {
        YeahState y = state.yeah;
        List<Object> attach = new ArrayList<>();
        for (String key : p.attach) attach.add(attach(key));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", p.tid);
        m.put("username", name(state, p.uid, p.username));
        m.put("message", p.message);
        m.put("displayorder", "0");
        m.put("praise", String.valueOf(y.likers(p.tid).size()));
        m.put("reply", String.valueOf(replies(y, p.tid)));
        m.put("send_time", String.valueOf(p.send_time));
        // A list entry without pictures has no attach at all (the stream's cell reads attach[0]).
        if (!attach.isEmpty()) m.put("attach", attach);
        m.put("img_num", String.valueOf(p.attach.size()));
        m.put("town", p.town);
        m.put("road", p.road);
        return m;
    }

    static Map<String, Object> commentBean(State state, YeahState.Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", c.pid);
        m.put("tid", c.tid);
        m.put("reply_pid", c.reply_pid == null ? "" : c.reply_pid);
        m.put("author_uid", c.uid);
        m.put("author_avatar", state.account.iconOf(c.uid));
        m.put("author", c.author);
        m.put("message", c.message);
        m.put("reply_time", String.valueOf(c.reply_time));
        m.put("reply_author", c.reply_author == null ? "" : c.reply_author);
        return m;
    }

    static Map<String, Object> attach(String key) {
        String url = FILE_URL + key;
        return Map.of("attachment", url, "attachment_big", url, "attachment_small", url);
    }

    static String name(State state, String uid, String fallback) {
        return state.account.nameOf(uid, fallback != null ? fallback : "用户" + uid);
    }

    static int replies(YeahState y, String tid) {
        int n = 0;
        for (YeahState.Comment c : y.comments) if (c.tid.equals(tid)) n++;
        return n;
    }

    static List<YeahState.Post> newestFirst(List<YeahState.Post> posts) {
        List<YeahState.Post> list = new ArrayList<>(posts);
        list.sort((a, b) -> Integer.parseInt(b.tid) - Integer.parseInt(a.tid));
        return list;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Success whose errmsg carries a message: the app's callbacks toast it (onBusinessError). */
    static Reply okMsg(String msg) {
        JsonObject err = new JsonObject();
        err.addProperty("errno", 0);
        err.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", new JsonObject());
        o.add("errmsg", err);
        return Reply.json(o.toString());
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
