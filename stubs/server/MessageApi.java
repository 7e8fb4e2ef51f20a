// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Messages between users: private messages (pms), reminders of replies to one's posts, yeah
 * notices of likes and comments on one's yeahs, and follows (attention lists). Every call names
 * the user by uid and its login session by hash.
 * <p>
 * Reminders and yeah notices are made by the endpoints where the reply, comment or like happens
 * (ForumApi, YeahApi), and the follow state in another user's info by PassportApi.
 */
final class MessageApi {

    private MessageApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/pms/v200/pms/list", MessageApi::pmsList);
        t.put("/pms/v200/pms/detail", MessageApi::pmsDetail);
        t.put("/pms/v200/pms/send", MessageApi::pmsSend);
        t.put("/pms/v200/pms/delete", MessageApi::pmsDelete);
        t.put("/pms/v200/pms/unset", MessageApi::pmsUnset);
        t.put("/member/v200/notification/userNotiList", MessageApi::remindList);
        t.put("/member/v200/notification/delUserNotice", MessageApi::remindDelete);
        t.put("/member/v200/notification/readUserNotice", MessageApi::remindRead);
        t.put("/show/v200/notice/list", MessageApi::yeahNoticeList);
        t.put("/show/v200/send/deleteNotice", MessageApi::yeahNoticeDelete);
        t.put("/show/v200/notice/readShowNotice", MessageApi::yeahNoticeRead);
        t.put("/member/v200/friends/addAttention", MessageApi::follow);
        t.put("/member/v200/friends/cancelAttention", MessageApi::unfollow);
        t.put("/member/v200/friends/myAttentionsList", MessageApi::followingList);
        t.put("/member/v200/friends/myFansList", MessageApi::fansList);
    }

    // ---- private messages ----

    /** pms/list {uid, hash, page, perpage}: one row per conversation, newest first; total = unread messages. */
    static Reply pmsList(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        MessageState m = state.message;
        Map<String, List<MessageState.Pm>> conversations = new LinkedHashMap<>();
        int unread = 0;
        for (MessageState.Pm pm : newestFirst(m.pms)) {
            if (!pm.visibleTo(me.uid)) continue;
            conversations.computeIfAbsent(pm.plid(), k -> new ArrayList<>()).add(pm);
            if (unreadBy(pm, me.uid)) unread++;
        }
        List<Object> list = new ArrayList<>();
        for (List<MessageState.Pm> conv : page(new ArrayList<>(conversations.values()),
                req.intParam("page", 1), req.intParam("perpage", 20))) {
            MessageState.Pm last = conv.get(0);
            String other = me.uid.equals(last.authorid) ? last.touid : last.authorid;
            int newnum = 0;
            for (MessageState.Pm pm : conv) if (unreadBy(pm, me.uid)) newnum++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("plid", last.plid());
            row.put("pmtype", "1");
            row.put("message", last.message);
            row.put("pmnum", String.valueOf(conv.size()));
            row.put("dateline", String.valueOf(last.dateline));
            row.put("authorid", last.authorid);
            row.put("author", state.account.nameOf(last.authorid, ""));
            row.put("touid", other);
            row.put("tousername", state.account.nameOf(other, ""));
            row.put("toicon", state.account.iconOf(other));
            row.put("newpm", newnum > 0 ? "1" : "0");
            row.put("newnum", newnum);
            row.put("hasimg", last.hasimg ? "1" : "0");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", unread);
        return Reply.ok(data);
    }

    /**
     * pms/detail {uid, hash, plid or touid, pmid, perpage}: the conversation's messages in date
     * blocks, oldest first; pmid "0" gives the newest page, another pmid the page before it.
     * The other user's messages are read from now on.
     */
    static Reply pmsDetail(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        String plid = req.param("plid", "");
        if (plid.isEmpty()) plid = MessageState.plid(me.uid, req.param("touid", "0"));
        int before = req.intParam("pmid", 0);
        int perpage = req.intParam("perpage", 10);
        List<MessageState.Pm> page = new ArrayList<>();
        for (MessageState.Pm pm : newestFirst(state.message.pms)) {
            if (!pm.plid().equals(plid) || !pm.visibleTo(me.uid)) continue;
            if (before > 0 && Integer.parseInt(pm.pmid) >= before) continue;
            if (page.size() == perpage) break;
            page.add(pm);
        }
        Collections.reverse(page);
        List<Object> blocks = new ArrayList<>();
        Map<String, Object> block = null;
        List<Object> info = null;
        for (MessageState.Pm pm : page) {
            if (me.uid.equals(pm.touid)) pm.read = true;
            String day = day(pm.dateline);
            if (block == null || !day.equals(block.get("dateline_dp"))) {
                block = new LinkedHashMap<>();
                info = new ArrayList<>();
                block.put("dateline_dp", day);
                block.put("info", info);
                blocks.add(block);
            }
            info.add(item(state, pm));
        }
        return Reply.ok(Map.of("list", blocks));
    }

    /** pms/send {uid, hash, touid, message}: the sent message, as a one-item list. */
    static Reply pmsSend(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        String touid = req.param("touid", "");
        if (state.account.users.get(touid) == null) return Reply.error(5001, "用户不存在");
        if (touid.equals(me.uid)) return Reply.error(5002, "不能给自己发私信");
        String message = req.param("message", "").trim();
        if (message.isEmpty()) return Reply.error(5003, "私信内容不能为空");
        MessageState.Pm pm = state.message.send(me.uid, touid, message, state.now());
        return Reply.ok(List.of(item(state, pm)));
    }

    /** pms/delete {uid, hash, plid, pmid?}: one message, or without pmid the whole conversation, from uid's view. */
    static Reply pmsDelete(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        String plid = req.param("plid", "");
        String pmid = req.param("pmid", "");
        for (MessageState.Pm pm : state.message.pms) {
            if (pm.plid().equals(plid) && pm.visibleTo(me.uid) && (pmid.isEmpty() || pmid.equals(pm.pmid))) {
                pm.deletedBy.add(me.uid);
                if (me.uid.equals(pm.touid)) pm.read = true;
            }
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /** pms/unset {uid, hash}: every message to uid is read. */
    static Reply pmsUnset(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        for (MessageState.Pm pm : state.message.pms) if (me.uid.equals(pm.touid)) pm.read = true;
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- reminders ----

    /** userNotiList {uid, hash, perpage, dateline}: newest first, older than dateline unless "0"; newnotice = unread. */
    static Reply remindList(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        long before = req.longParam("dateline", 0);
        int perpage = req.intParam("perpage", 20);
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (MessageState.Remind r : newestFirst(state.message.reminds)) {
            if (!me.uid.equals(r.uid)) continue;
            if (!r.read) unread++;
            if (before > 0 && r.dateline >= before) continue;
            if (list.size() == perpage) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", r.type);
            row.put("noticeid", r.noticeid);
            row.put("tid", r.tid);
            row.put("site", r.site);
            row.put("pid", r.pid);
            row.put("note", r.note);
            row.put("author", state.account.nameOf(r.authorid, ""));
            row.put("avatar", state.account.iconOf(r.authorid));
            row.put("dateline", String.valueOf(r.dateline));
            row.put("isnew", r.read ? "0" : "1");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("newnotice", unread);
        return Reply.ok(data);
    }

    static Reply remindDelete(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        state.message.reminds.removeIf(r -> me.uid.equals(r.uid) && r.noticeid.equals(req.param("noticeid")));
        return Reply.ok(new LinkedHashMap<>());
    }

    static Reply remindRead(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        for (MessageState.Remind r : state.message.reminds) if (me.uid.equals(r.uid)) r.read = true;
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- yeah notices ----

    /** notice/list {uid, hash, page, perpage}: newest first; status "1" read; unread_num. */
    static Reply yeahNoticeList(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        List<MessageState.YeahNotice> mine = new ArrayList<>();
        int unread = 0;
        for (MessageState.YeahNotice n : newestFirst(state.message.yeahNotices)) {
            if (!me.uid.equals(n.uid)) continue;
            mine.add(n);
            if (!n.read) unread++;
        }
        List<Object> list = new ArrayList<>();
        for (MessageState.YeahNotice n : page(mine, req.intParam("page", 1), req.intParam("perpage", 20))) {
            YeahState.Post post = state.yeah.post(n.tid);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tid", n.tid);
            row.put("notice_id", n.notice_id);
            row.put("message", n.message);
            row.put("author", state.account.nameOf(n.authorid, ""));
            row.put("author_avatar", state.account.iconOf(n.authorid));
            row.put("create_time", String.valueOf(n.create_time));
            if (post != null && !post.attach.isEmpty()) row.put("attach", YeahApi.attach(post.attach.get(0)));
            row.put("status", n.read ? "1" : "0");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unread_num", unread);
        data.put("list", list);
        return Reply.ok(data);
    }

    /** send/deleteNotice {uid, hash, tid}: uid's notices of that yeah. */
    static Reply yeahNoticeDelete(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        state.message.yeahNotices.removeIf(n -> me.uid.equals(n.uid) && n.tid.equals(req.param("tid")));
        return Reply.ok(new LinkedHashMap<>());
    }

    static Reply yeahNoticeRead(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        for (MessageState.YeahNotice n : state.message.yeahNotices) if (me.uid.equals(n.uid)) n.read = true;
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- follows ----

    /** addAttention {uid, hash, friend_uid}: {attention_status} after the change. */
    static Reply follow(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        String friend = req.param("friend_uid", "");
        if (state.account.users.get(friend) == null) return Reply.error(5001, "用户不存在");
        if (friend.equals(me.uid)) return Reply.error(5004, "不能关注自己");
        List<String> following = state.message.following(me.uid);
        if (!following.contains(friend)) following.add(friend);
        return Reply.ok(Map.of("attention_status", state.message.attentionStatus(me.uid, friend)));
    }

    static Reply unfollow(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        String friend = req.param("friend_uid", "");
        state.message.following(me.uid).remove(friend);
        return Reply.ok(Map.of("attention_status", state.message.attentionStatus(me.uid, friend)));
    }

    /** myAttentionsList {uid, hash, page, perpage}: the users uid follows, latest first. */
    static Reply followingList(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        List<String> uids = new ArrayList<>(state.message.following(me.uid));
        Collections.reverse(uids);
        return Reply.ok(Map.of("list", fanRows(req, state, me.uid, uids)));
    }

    /** myFansList {uid, hash, page, perpage}: the users who follow uid. */
    static Reply fansList(Req req, State state) {
        AccountState.User me = user(req, state);
        if (me == null) return notLoggedIn();
        return Reply.ok(Map.of("list", fanRows(req, state, me.uid, state.message.fans(me.uid))));
    }

    private static List<Object> fanRows(Req req, State state, String uid, List<String> uids) {
        List<Object> list = new ArrayList<>();
        for (String other : page(uids, req.intParam("page", 1), req.intParam("perpage", 20))) {
            AccountState.User u = state.account.users.get(other);
            if (u == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("friend_uid", u.uid);
            row.put("friend_username", u.username);
            row.put("icon", u.icon);
            row.put("residecity", u.city);
            row.put("residedist", u.dist);
            row.put("residecommunity", u.community);
            row.put("status", state.message.attentionStatus(uid, u.uid));
            list.add(row);
        }
        return list;
    }

    // ---- helpers ----

    /** The logged-in user the request names: its hash must be that uid's session. */
    static AccountState.User user(Req req, State state) {
        AccountState.User u = state.account.byHash(req.param("hash"));
        return u != null && u.uid.equals(req.param("uid")) ? u : null;
    }

    private static Reply notLoggedIn() {
        return Reply.error(1001, "请先登录");
    }

    private static boolean unreadBy(MessageState.Pm pm, String uid) {
        return uid.equals(pm.touid) && !pm.read;
    }

    private static Map<String, Object> item(State state, MessageState.Pm pm) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("plid", pm.plid());
        m.put("pmid", pm.pmid);
        m.put("pmtype", "1");
        m.put("message", pm.message);
        m.put("pmnum", "1");
        m.put("dateline", String.valueOf(pm.dateline));
        m.put("dateline_tf", day(pm.dateline));
        m.put("authorid", pm.authorid);
        m.put("author", state.account.nameOf(pm.authorid, ""));
        m.put("icon", state.account.iconOf(pm.authorid));
        return m;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
