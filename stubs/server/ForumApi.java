// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The forum past the home tabs (the circle tab and follows are {@link HomeApi}'s): the circle
 * directory, a circle's threads, a thread's floors, posting and replying with pictures, praise,
 * favourites, reports, search, the user's own threads and replies, link parsing and the user's
 * activities.
 */
final class ForumApi {

    /** Where a picture sent to upload.php is served, by aid. */
    static final String PIC_URL = "http://www.portal.example/api/capi_v200/attachment.php?aid=";
    /** The web address of a thread, as links inside posts carry it. */
    static final String THREAD_URL = "http://www.portal.example/thread-%s-1-1.html";

    private static final Pattern ATTACH = Pattern.compile("\\[attachimg\\](.*?)\\[/attachimg\\]");
    private static final Pattern IMG = Pattern.compile("\\[img\\](.*?)\\[/img\\]");
    private static final Pattern THREAD_LINK = Pattern.compile("thread-(\\w+)-\\d+-\\d+\\.html");
    private static final Pattern FORUM_LINK = Pattern.compile("forum-(\\w+)-\\d+\\.html");

    private ForumApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/forum/v200/forums/fupList", ForumApi::fupList);
        t.put("/forum/v200/forums/forumList", ForumApi::forumList);
        t.put("/forum/v200/forums/getAllForumsList", ForumApi::allForums);
        t.put("/forum/v200/forums/forumthreadList", ForumApi::threadList);
        t.put("/forum/v200/thread/threadDetail", ForumApi::threadDetail);
        t.put("/forum/v200/thread/threadDialogue", ForumApi::threadDialogue);
        t.put("/forum/v200/thread/newThread", ForumApi::newThread);
        t.put("/forum/v200/thread/newReply", ForumApi::newReply);
        t.put("/forum/v200/thread/threadPraise", ForumApi::praise);
        t.put("/forum/v200/thread/threadPraiseList", ForumApi::praiseList);
        t.put("/forum/v200/thread/threadReport", ForumApi::report);
        t.put("/forum/v200/thread/searchThread", ForumApi::searchThreads);
        t.put("/forum/v200/thread/parseUrl", ForumApi::parseUrl);
        t.put("/member/v200/thread/addFavoriteThread", ForumApi::addFavorite);
        t.put("/member/v200/thread/delFavoriteThread", ForumApi::deleteFavorites);
        t.put("/member/v200/thread/favoriteThreadList", ForumApi::favorites);
        t.put("/member/v200/thread/searchFavoriteThread", ForumApi::favorites);
        t.put("/member/v200/thread/userThreadList", ForumApi::userThreads);
        t.put("/member/v200/thread/userReplyList", ForumApi::userReplies);
        t.put("/member/v200/usercenter/searchUser", ForumApi::searchUsers);
        t.put("/gzq/activity/getMyActivity", ForumApi::myActivities);
        t.put("/api/capi_v200/upload.php", ForumApi::upload);
        t.put("/api/capi_v200/attachment.php", ForumApi::attachment);
    }

    // ---- circles ----

    /** The directory's tabs: the circles that hold other circles, each tab keyed by its fid. */
    static Reply fupList(Req req, State state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Circle c : state.forum.circles) {
            if (children(state, c.fid).isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.name);
            m.put("fup", c.fid);
            m.put("city_icon", c.icon);
            m.put("description", c.description);
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /** The circles under tab "fup", with uid's follow flags. */
    static Reply forumList(Req req, State state) {
        Set<String> followed = state.forum.followedWith(req.param("uid"), null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Circle c : children(state, req.param("fup", ""))) {
            list.add(HomeApi.circleJson(state, c, followed));
        }
        return Reply.ok(Map.of("list", list));
    }

    /** The new post's circle picker: each group with its circles. */
    static Reply allForums(Req req, State state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Circle g : state.forum.circles) {
            List<ForumState.Circle> kids = children(state, g.fid);
            if (kids.isEmpty()) continue;
            List<Map<String, Object>> forums = new ArrayList<>();
            for (ForumState.Circle c : kids) forums.add(pickerItem(c, new ArrayList<>()));
            list.add(pickerItem(g, forums));
        }
        return Reply.ok(Map.of("list", list));
    }

    /**
     * A circle's threads: orderby "1" latest reply first, "2" newest first; digest "1" only the
     * digest ones; pinned threads lead page 1's order; a page of "perpage".
     */
    static Reply threadList(Req req, State state) {
        ForumState forum = state.forum;
        ForumState.Circle c = forum.circle(req.param("fid", ""));
        if (c == null) return Reply.error(2001, "圈子不存在");
        boolean digest = "1".equals(req.param("digest"));
        boolean newest = "2".equals(req.param("orderby"));
        List<ForumState.Thread> threads = new ArrayList<>();
        for (ForumState.Thread t : forum.threadsOf(c.fid)) if (!digest || t.digest) threads.add(t);
        Comparator<ForumState.Thread> order = newest
                ? Comparator.comparingLong((ForumState.Thread t) -> t.dateline).reversed()
                : Comparator.comparingLong(ForumState.Thread::lastActive).reversed();
        threads.sort(Comparator.comparing((ForumState.Thread t) -> !t.top).thenComparing(order));
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Thread t : HomeApi.page(threads, req.intParam("page", 1), req.intParam("perpage", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tid", t.tid);
            m.put("subject", t.subject);
            m.put("summary", t.summary);
            m.put("author", state.account.nameOf(t.authorid, t.author));
            m.put("authorid_pic", state.account.iconOf(t.authorid));
            m.put("replies", String.valueOf(t.replies));
            m.put("lastpost", String.valueOf(t.lastActive()));
            m.put("top", t.top ? "1" : "0");
            m.put("digest", t.digest ? "1" : "0");
            m.put("attachedimages", t.attachments);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", threads.size());
        data.put("list", list);
        data.put("forum", HomeApi.circleJson(state, c, forum.followedWith(req.param("uid"), null)));
        return Reply.ok(data);
    }

    // ---- a thread ----

    /**
     * A page of "perpage" floors, only the poster's with owner=yes, newest first with order=desc,
     * only those with pictures with only_pic=1. With "pid" the page holding that floor is served
     * and "position" tells its place on it (1-based).
     */
    static Reply threadDetail(Req req, State state) {
        ForumState forum = state.forum;
        ForumState.Thread t = forum.thread(req.param("tid", ""));
        if (t == null) return Reply.error(2003, "帖子不存在");
        String uid = req.param("uid");
        List<ForumState.Post> all = forum.floors(t);
        List<ForumState.Post> floors = new ArrayList<>();
        for (ForumState.Post p : all) {
            if ("yes".equals(req.param("owner")) && !p.authorid.equals(t.authorid)) continue;
            if ("1".equals(req.param("only_pic")) && !hasPicture(p.message)) continue;
            floors.add(p);
        }
        if ("desc".equals(req.param("order"))) Collections.reverse(floors);
        int perPage = Math.max(1, req.intParam("perpage", 20));
        int page = Math.max(1, req.intParam("page", 1));
        int position = 1;
        String pid = req.param("pid");
        for (int i = 0; pid != null && i < floors.size(); i++) {
            if (floors.get(i).pid.equals(pid)) {
                page = i / perPage + 1;
                position = i % perPage + 1;
            }
        }
        if (page == 1) t.views++;
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Post p : HomeApi.page(floors, page, perPage)) list.add(floorJson(state, t, p, "1".equals(req.param("parsemessage")) || "2".equals(req.param("parsemessage")),
                !p.authorid.equals(uid) && exchanged(state, t, p.authorid, uid).contains(p.pid)));
        List<Map<String, Object>> praiseList = new ArrayList<>();
        for (String u : forum.praisesOf(t.tid)) praiseList.add(Map.of("uid", u, "user_avatar", state.account.iconOf(u)));
        ForumState.Circle c = forum.circle(t.fid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tid", t.tid);
        data.put("pid", all.get(0).pid);
        data.put("fid", t.fid);
        data.put("authorid", t.authorid);
        data.put("name", c == null ? "" : c.name);
        data.put("subject", t.subject);
        data.put("replies", String.valueOf(t.replies));
        data.put("views", String.valueOf(t.views));
        data.put("is_collect", forum.collected(uid, t.tid) ? "1" : "0");
        data.put("is_praise", forum.praisesOf(t.tid).contains(uid) ? "1" : "0");
        data.put("praise_num", String.valueOf(forum.praisesOf(t.tid).size()));
        data.put("praiseList", praiseList);
        data.put("total", floors.size());
        data.put("attachedimage", t.attachments.isEmpty() ? "" : t.attachments.get(0));
        data.put("thread_url", String.format(THREAD_URL, t.tid));
        data.put("page", page);
        data.put("position", position);
        data.put("list", list);
        return Reply.ok(data);
    }

    /** The floors that "uid" and "login_uid" exchanged in thread "tid", in floor order. */
    static Reply threadDialogue(Req req, State state) {
        ForumState.Thread t = state.forum.thread(req.param("tid", ""));
        if (t == null) return Reply.error(2003, "帖子不存在");
        Set<String> pids = exchanged(state, t, req.param("uid", ""), req.param("login_uid", ""));
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Post p : state.forum.floors(t)) if (pids.contains(p.pid)) list.add(floorJson(state, t, p, true, false));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tid", t.tid);
        data.put("authorid", t.authorid);
        data.put("replies", String.valueOf(t.replies));
        data.put("list", list);
        return Reply.ok(data);
    }

    /** A new thread in circle "fid" by uid; the message's pictures are its attachments. */
    static Reply newThread(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        ForumState forum = state.forum;
        ForumState.Circle c = forum.circle(req.param("fid", ""));
        if (c == null) return Reply.error(2001, "圈子不存在");
        String subject = req.param("subject", "").trim();
        String message = req.param("message", "");
        if (subject.isEmpty() || message.trim().isEmpty()) return Reply.error(2004, "标题和内容不能为空");
        ForumState.Thread t = new ForumState.Thread();
        t.tid = forum.newId();
        t.fid = c.fid;
        t.site = req.param("site", "1");
        t.subject = subject;
        t.summary = plainText(state, message);
        t.authorid = uid;
        t.author = state.account.nameOf(uid, uid);
        t.dateline = state.now();
        t.attachments.addAll(pictures(state, message));
        forum.threads.add(t);
        addFloor(state, t, uid, message, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tid", t.tid);
        data.put("fid", t.fid);
        return Reply.ok(data);
    }

    /** uid's floor at the end of thread "tid"; answers the thread's reply count. */
    static Reply newReply(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        ForumState.Thread t = state.forum.thread(req.param("tid", ""));
        if (t == null) return Reply.error(2003, "帖子不存在");
        String message = req.param("message", "");
        if (message.trim().isEmpty()) return Reply.error(2004, "回复内容不能为空");
        state.forum.floors(t);
        ForumState.Post p = addFloor(state, t, uid, message, req.param("reppost"));
        t.replies++;
        t.lastpost = state.now();
        // a reply to a post reminds its author
        state.message.remind(t.authorid, uid, "1", t.tid, t.site, p.pid, "回复了你的帖子：" + message.trim(), state.now());
        return Reply.ok(Map.of("reply_total", String.valueOf(t.replies)));
    }

    /** type "0" praises the thread, "1" takes the praise back. */
    static Reply praise(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        if (state.forum.thread(req.param("tid", "")) == null) return Reply.error(2003, "帖子不存在");
        List<String> uids = state.forum.praisesOf(req.param("tid"));
        if ("1".equals(req.param("type"))) uids.remove(uid);
        else if (!uids.contains(uid)) uids.add(uid);
        return Reply.ok(Map.of());
    }

    static Reply praiseList(Req req, State state) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> uids = state.forum.praisesOf(req.param("tid", ""));
        for (String u : HomeApi.page(uids, req.intParam("page", 1), req.intParam("prepage", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u);
            m.put("username", state.account.nameOf(u, u));
            m.put("user_avatar", state.account.iconOf(u));
            m.put("attention", "0");
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    static Reply report(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        ForumState.Report r = new ForumState.Report();
        r.uid = uid;
        r.tid = req.param("tid");
        r.pid = req.param("pid");
        r.first = req.param("first");
        r.authorid = req.param("authorid");
        r.message = req.param("message");
        state.forum.reports.add(r);
        return Reply.ok(Map.of());
    }

    // ---- search, own threads, links ----

    /** Threads whose subject holds "srchtxt", in circle "srchfid" when given, newest first. */
    static Reply searchThreads(Req req, State state) {
        String text = req.param("srchtxt", "").trim().toLowerCase(Locale.ROOT);
        String fid = req.param("srchfid");
        List<ForumState.Thread> found = new ArrayList<>();
        for (ForumState.Thread t : state.forum.threads) {
            if (text.isEmpty() || (fid != null && !fid.isEmpty() && !fid.equals(t.fid))) continue;
            if (t.subject != null && t.subject.toLowerCase(Locale.ROOT).contains(text)) found.add(t);
        }
        found.sort(Comparator.comparingLong((ForumState.Thread t) -> t.dateline).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Thread t : HomeApi.page(found, req.intParam("page", 1), req.intParam("perpage", 20))) {
            list.add(threadItem(state, t));
        }
        return Reply.ok(Map.of("list", list));
    }

    /** The threads uid started, newest first, older than "dateline" when it is not "0". */
    static Reply userThreads(Req req, State state) {
        String uid = req.param("uid", "");
        long before = req.longParam("dateline", 0);
        List<ForumState.Thread> own = new ArrayList<>();
        for (ForumState.Thread t : state.forum.threads) {
            if (uid.equals(t.authorid) && (before <= 0 || t.dateline < before)) own.add(t);
        }
        own.sort(Comparator.comparingLong((ForumState.Thread t) -> t.dateline).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Thread t : own.subList(0, Math.min(own.size(), req.intParam("perpage", 20)))) {
            list.add(threadItem(state, t));
        }
        return Reply.ok(Map.of("list", list));
    }

    /**
     * The floors uid added to threads, newest first, older than "dateline" when it is not "0";
     * "userInfo" (the thread's poster) marks a row as a reply in the app's list.
     */
    static Reply userReplies(Req req, State state) {
        String uid = req.param("uid", "");
        long before = req.longParam("dateline", 0);
        List<ForumState.Post> own = new ArrayList<>();
        for (ForumState.Post p : state.forum.posts) {
            if (p.position > 1 && uid.equals(p.authorid) && (before <= 0 || p.dateline < before)) own.add(p);
        }
        own.sort(Comparator.comparingLong((ForumState.Post p) -> p.dateline).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Post p : own.subList(0, Math.min(own.size(), req.intParam("perpage", 20)))) {
            ForumState.Thread t = state.forum.thread(p.tid);
            Map<String, Object> m = threadItem(state, t);
            m.put("pid", p.pid);
            m.put("dateline", String.valueOf(p.dateline));
            m.put("message", display(state, p.message));
            m.put("author", state.account.nameOf(uid, p.author));
            m.put("userInfo", userInfo(state, t.authorid, t.author));
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /** Users whose name holds "username". */
    static Reply searchUsers(Req req, State state) {
        String text = req.param("username", "").trim().toLowerCase(Locale.ROOT);
        List<AccountState.User> found = new ArrayList<>();
        for (AccountState.User u : state.account.users.values()) {
            if (!text.isEmpty() && u.username != null && u.username.toLowerCase(Locale.ROOT).contains(text)) found.add(u);
        }
        found.sort(Comparator.comparing((AccountState.User u) -> u.uid));
        List<Map<String, Object>> list = new ArrayList<>();
        for (AccountState.User u : HomeApi.page(found, req.intParam("page", 1), req.intParam("perpage", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.uid);
            m.put("user_name", u.username);
            m.put("icon", u.icon);
            m.put("city", u.city);
            m.put("is_attention", "0");
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /**
     * What a link in a post points to: urltype "1" a thread (and floor "pid"), "2" a circle, "0"
     * any other page.
     */
    static Reply parseUrl(Req req, State state) {
        String url = req.param("url", "");
        Map<String, Object> data = new LinkedHashMap<>();
        Matcher thread = THREAD_LINK.matcher(url);
        Matcher forum = FORUM_LINK.matcher(url);
        if (thread.find() && state.forum.thread(thread.group(1)) != null) {
            ForumState.Thread t = state.forum.thread(thread.group(1));
            data.put("urltype", "1");
            data.put("tid", t.tid);
            data.put("site", t.site);
            data.put("fid", t.fid);
            data.put("pid", "");
        } else if (forum.find() && state.forum.circle(forum.group(1)) != null) {
            ForumState.Circle c = state.forum.circle(forum.group(1));
            data.put("urltype", "2");
            data.put("fid", c.fid);
            data.put("fup", c.fup);
            data.put("site", "1");
        } else {
            data.put("urltype", "0");
        }
        return Reply.ok(data);
    }

    // ---- favourites ----

    static Reply addFavorite(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        ForumState.Thread t = state.forum.thread(req.param("tid", ""));
        if (t == null) return Reply.error(2003, "帖子不存在");
        if (state.forum.collected(uid, t.tid)) return Reply.error(2005, "已经收藏过了");
        ForumState.Favorite f = new ForumState.Favorite();
        f.tid = t.tid;
        f.site = req.param("site", t.site);
        f.dateline = state.now();
        state.forum.favoritesOf(uid).add(f);
        return Reply.ok(Map.of());
    }

    /** Removes the favourites "tid" (comma separated when several). */
    static Reply deleteFavorites(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        List<ForumState.Favorite> favorites = state.forum.favoritesOf(uid);
        int removed = 0;
        for (String tid : req.param("tid", "").split(",")) {
            for (ForumState.Favorite f : favorites) {
                if (f.tid.equals(tid.trim()) && favorites.remove(f)) removed++;
            }
        }
        if (removed == 0) return Reply.error(2006, "没有收藏这个帖子");
        return Reply.ok(Map.of());
    }

    /**
     * uid's favourites, newest first, those whose subject holds "skey" when given; page "page" of
     * "prepage". Each row's "dateline" is its display text (the app sends the last one back as
     * "dateline", which pages nothing here).
     */
    static Reply favorites(Req req, State state) {
        String key = req.param("skey", "").trim().toLowerCase(Locale.ROOT);
        List<ForumState.Favorite> found = new ArrayList<>();
        for (ForumState.Favorite f : state.forum.favoritesOf(req.param("uid"))) {
            ForumState.Thread t = state.forum.thread(f.tid);
            if (t == null) continue;
            if (!key.isEmpty() && (t.subject == null || !t.subject.toLowerCase(Locale.ROOT).contains(key))) continue;
            found.add(f);
        }
        Collections.reverse(found);
        List<ForumState.Favorite> page = HomeApi.page(found, req.intParam("page", 1), req.intParam("prepage", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (ForumState.Favorite f : page) {
            ForumState.Thread t = state.forum.thread(f.tid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tid", t.tid);
            m.put("site", f.site);
            m.put("cid", t.fid);
            m.put("subject", t.subject);
            m.put("pic", t.attachments.isEmpty() ? "" : t.attachments.get(0));
            m.put("author", state.account.nameOf(t.authorid, t.author));
            m.put("authorid", t.authorid);
            m.put("avatar", state.account.iconOf(t.authorid));
            m.put("dateline", SaleApi.day(f.dateline));
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    // ---- activities, pictures ----

    /** The activities uid joined, latest first, a page of "perpage". */
    static Reply myActivities(Req req, State state) {
        List<ForumState.Activity> all = new ArrayList<>(state.forum.activities.getOrDefault(req.param("uid", ""), List.of()));
        Collections.reverse(all);
        return Reply.ok(Map.of("list", HomeApi.page(all, req.intParam("page", 1), req.intParam("perpage", 20))));
    }

    /** A picture of a post being written (multipart field "Filedata"); answers its aid. */
    static Reply upload(Req req, State state) {
        if (!ForumState.loggedIn(req.param("uid"))) return Reply.error(1001, "请先登录");
        Req.Part file = req.files.get("Filedata");
        if (file == null) return Reply.error(2007, "没有图片");
        String aid = state.forum.newId();
        state.forum.pictures.put(aid, file.bytes);
        return Reply.ok(Map.of("aid", aid));
    }

    static Reply attachment(Req req, State state) {
        byte[] bytes = state.forum.pictures.get(req.param("aid", ""));
        return bytes == null ? Reply.notFound(req.path) : Reply.bytes("image/jpeg", bytes);
    }

    // ---- shapes ----

    private static List<ForumState.Circle> children(State state, String fid) {
        List<ForumState.Circle> out = new ArrayList<>();
        for (ForumState.Circle c : state.forum.circles) if (fid.equals(c.fup) && !fid.equals(c.fid)) out.add(c);
        return out;
    }

    private static Map<String, Object> pickerItem(ForumState.Circle c, List<Map<String, Object>> forums) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fid", c.fid);
        m.put("fup", c.fup);
        m.put("city_name", c.name);
        m.put("forums", forums);
        return m;
    }

    /** A floor by uid after the thread's last one (the opening post of a thread without floors). */
    private static ForumState.Post addFloor(State state, ForumState.Thread t, String uid, String message, String reppost) {
        int last = 0;
        for (ForumState.Post f : state.forum.posts) if (f.tid.equals(t.tid)) last = Math.max(last, f.position);
        ForumState.Post p = new ForumState.Post();
        p.pid = state.forum.newId();
        p.tid = t.tid;
        p.authorid = uid;
        p.author = state.account.nameOf(uid, uid);
        p.message = message;
        p.dateline = state.now();
        p.reppost = reppost;
        p.position = last + 1;
        state.forum.posts.add(p);
        return p;
    }

    /** The pids of the floors by a answering b's floors and by b answering a's, and the floors they answer. */
    private static Set<String> exchanged(State state, ForumState.Thread t, String a, String b) {
        Set<String> pids = new HashSet<>();
        for (ForumState.Post p : state.forum.floors(t)) {
            ForumState.Post q = state.forum.post(p.reppost);
            if (q != null && !a.equals(b) && (p.authorid.equals(a) && q.authorid.equals(b) || p.authorid.equals(b) && q.authorid.equals(a))) {
                pids.add(p.pid);
                pids.add(q.pid);
            }
        }
        return pids;
    }

    /** A floor; "dialogue" offers the talk between its poster and the reader. */
    private static Map<String, Object> floorJson(State state, ForumState.Thread t, ForumState.Post p, boolean parsed, boolean dialogue) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", p.pid);
        m.put("fid", t.fid);
        m.put("tid", t.tid);
        m.put("site", t.site);
        m.put("author", state.account.nameOf(p.authorid, p.author));
        m.put("authorid", p.authorid);
        m.put("message", parsed ? display(state, p.message) : p.message);
        m.put("dateline", String.valueOf(p.dateline));
        m.put("render_type", "");
        m.put("dialogue", dialogue ? "1" : "0");
        m.put("position", p.position);
        m.put("userinfo", userInfo(state, p.authorid, p.author));
        return m;
    }

    /** A thread in the shape of PostListBean, without the "userInfo" that marks a reply. */
    private static Map<String, Object> threadItem(State state, ForumState.Thread t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", t.tid);
        m.put("site", t.site);
        m.put("pid", state.forum.floors(t).get(0).pid);
        m.put("subject", t.subject);
        m.put("message", t.summary);
        m.put("author", state.account.nameOf(t.authorid, t.author));
        m.put("pic", t.attachments.isEmpty() ? "" : t.attachments.get(0));
        m.put("dateline", String.valueOf(t.dateline));
        m.put("replies", String.valueOf(t.replies));
        return m;
    }

    private static Map<String, Object> userInfo(State state, String uid, String fallback) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", uid);
        m.put("username", state.account.nameOf(uid, fallback));
        m.put("pic", state.account.iconOf(uid));
        return m;
    }

    /** The message as the app shows it: pictures as [img]url[/img], line breaks as html. */
    private static String display(State state, String message) {
        Matcher m = ATTACH.matcher(message);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String aid = m.group(1).trim();
            String img = state.forum.pictures.containsKey(aid) ? "[img]" + PIC_URL + aid + "[/img]" : "";
            m.appendReplacement(out, Matcher.quoteReplacement(img));
        }
        m.appendTail(out);
        return out.toString().replace("\r\n", "\n").replace("\n", "<br />");
    }

    private static boolean hasPicture(String message) {
        return IMG.matcher(message).find() || ATTACH.matcher(message).find();
    }

    private static List<String> pictures(State state, String message) {
        List<String> out = new ArrayList<>();
        Matcher m = IMG.matcher(display(state, message));
        while (m.find()) out.add(m.group(1));
        return out;
    }

    private static String plainText(State state, String message) {
        String text = IMG.matcher(display(state, message)).replaceAll("").replace("<br />", " ").trim();
        return text.length() > 80 ? text.substring(0, 80) : text;
    }
}
