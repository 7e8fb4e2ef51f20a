// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The sale market past its tab (the list and the categories are {@link HomeApi}'s): a sale's
 * detail and comments, likes and dislikes, collecting, replying, search, publishing a tip and the
 * user's own tips and collected sales.
 */
final class SaleApi {

    private SaleApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/promotion/v200/thread/content", SaleApi::content);
        t.put("/promotion/v200/thread/post", SaleApi::comments);
        t.put("/promotion/v200/send/praise", SaleApi::praise);
        t.put("/promotion/v200/thread/collect", SaleApi::collect);
        t.put("/promotion/v200/thread/deleteCollect", SaleApi::deleteCollect);
        t.put("/promotion/v200/send/post", SaleApi::reply);
        t.put("/promotion/v200/thread/searchlist", SaleApi::search);
        t.put("/promotion/v200/send/thread", SaleApi::publish);
        t.put("/promotion/v200/thread/myjaw", SaleApi::mySales);
        t.put("/promotion/v200/thread/myCollectList", SaleApi::myCollects);
        t.put("/promotion/v200/thread/myCollectSearch", SaleApi::myCollects);
    }

    /** A sale in the shape of SaleDetailBean; distances from lng/lat, is_collect for uid. */
    static Reply content(Req req, State state) {
        SaleState.Sale s = state.sale.sale(req.param("tid", ""));
        if (s == null) return Reply.error(3001, "爆料不存在");
        double lng = req.doubleParam("lng");
        double lat = req.doubleParam("lat");
        SaleState.Category c = state.sale.category(s.cid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", s.uid);
        m.put("username", state.account.nameOf(s.uid, s.author));
        m.put("remark", "");
        m.put("cid", s.cid);
        m.put("cname", c == null ? "" : c.name);
        m.put("fid", "");
        m.put("source", s.source);
        m.put("forum_tid", s.forum_tid);
        m.put("link", s.link);
        m.put("sharelink", "http://www.portal.example/promotion/" + s.tid + ".html");
        m.put("subject", s.subject);
        m.put("message", s.message);
        m.put("price", s.price);
        m.put("effective_date", (s.starttime > 0 ? day(s.starttime) : day(s.dateline)) + " 至 " + (s.endtime > 0 ? day(s.endtime) : ""));
        m.put("recommend", s.recommend);
        m.put("cover", s.pics.isEmpty() ? "" : s.pics.get(0));
        m.put("is_collect", state.sale.collected(req.param("uid", "0")).contains(s.tid) ? "1" : "0");
        int praise = 0, unpraise = 0;
        for (SaleState.Vote v : state.sale.votes) {
            if (!v.tid.equals(s.tid)) continue;
            if ("1".equals(v.status)) praise++;
            else unpraise++;
        }
        m.put("praise", praise);
        m.put("unpraise", unpraise);
        List<Map<String, Object>> address = new ArrayList<>();
        for (SaleState.Place p : s.places) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("name", p.name);
            a.put("lat", p.lat);
            a.put("lng", p.lng);
            a.put("distance", Double.isNaN(lng) || Double.isNaN(lat) ? "" : distance(SaleState.distance(lng, lat, p.lng, p.lat)));
            address.add(a);
        }
        m.put("address", address);
        List<Map<String, Object>> attach = new ArrayList<>();
        for (String pic : s.pics) attach.add(Map.of("attachment_big", pic, "attachment_small", pic));
        m.put("attach", attach);
        return Reply.ok(m);
    }

    /**
     * A page of pre_page comments of tid, newest first, after last_pid ("0": the first page); a
     * first page asked for with pid runs at least down to that comment.
     */
    static Reply comments(Req req, State state) {
        String tid = req.param("tid", "");
        if (state.sale.sale(tid) == null) return Reply.error(3001, "爆料不存在");
        List<SaleState.Comment> all = new ArrayList<>();
        for (SaleState.Comment c : state.sale.comments) if (c.tid.equals(tid)) all.add(c);
        all.sort(Comparator.comparingLong((SaleState.Comment c) -> c.dateline).thenComparingInt(c -> c.floor).reversed());
        int from = 0;
        String last = req.param("last_pid", "0");
        if (!"0".equals(last)) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).pid.equals(last)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(all.size(), from + Math.max(1, req.intParam("pre_page", 10)));
        String jump = req.param("pid");
        if ("0".equals(last) && jump != null) {
            for (int i = to; i < all.size(); i++) {
                if (all.get(i).pid.equals(jump)) to = i + 1;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (SaleState.Comment c : all.subList(Math.min(from, to), to)) list.add(commentJson(c));
        return Reply.ok(Map.of("comment", list));
    }

    /** A like (status "1") or a dislike of uid on tid. */
    static Reply praise(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        if (state.sale.sale(req.param("tid", "")) == null) return Reply.error(3001, "爆料不存在");
        SaleState.Vote v = new SaleState.Vote();
        v.tid = req.param("tid");
        v.uid = uid;
        v.status = req.param("status", "0");
        state.sale.votes.add(v);
        return Reply.ok(Map.of());
    }

    static Reply collect(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        String tid = req.param("tid", "");
        if (state.sale.sale(tid) == null) return Reply.error(3001, "爆料不存在");
        List<String> mine = state.sale.collected(uid);
        if (mine.contains(tid)) return Reply.error(3002, "已经收藏过了");
        mine.add(tid);
        return Reply.ok(Map.of());
    }

    /** Uncollects tid, or several tids joined by commas (the favourites' edit mode). */
    static Reply deleteCollect(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        List<String> mine = state.sale.collected(uid);
        boolean removed = false;
        for (String tid : req.param("tid", "").split(",")) removed |= mine.remove(tid.trim());
        if (!removed) return Reply.error(3003, "没有收藏这条爆料");
        return Reply.ok(Map.of());
    }

    /** A comment of uid on tid (reply_pid: the comment answered, "0" none) in SaleReplyBean's shape. */
    static Reply reply(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        SaleState.Sale s = state.sale.sale(req.param("tid", ""));
        if (s == null) return Reply.error(3001, "爆料不存在");
        String message = req.param("message", "").trim();
        if (message.isEmpty()) return Reply.error(3004, "回复内容不能为空");
        SaleState.Comment c = new SaleState.Comment();
        synchronized (state.sale) {
            c.pid = String.valueOf(state.sale.nextPid++);
            c.floor = ++s.replies;
        }
        c.tid = s.tid;
        c.uid = uid;
        c.author = state.account.nameOf(uid, "");
        c.avatar = state.account.iconOf(uid);
        c.message = message;
        c.dateline = state.now();
        state.sale.comments.add(c);
        return Reply.ok(Map.of("comment", commentJson(c), "reply_total", String.valueOf(s.replies)));
    }

    /** Sales whose subject holds skey, newest first, a page of pre_page, as the sale list's rows. */
    static Reply search(Req req, State state) {
        String key = req.param("skey", "").trim().toLowerCase(Locale.ROOT);
        List<SaleState.Sale> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (SaleState.Sale s : state.sale.sales) {
                if (s.subject != null && s.subject.toLowerCase(Locale.ROOT).contains(key)) found.add(s);
            }
        }
        found.sort(Comparator.comparingLong((SaleState.Sale s) -> s.dateline).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (SaleState.Sale s : HomeApi.page(found, req.intParam("page", 1), req.intParam("pre_page", 20))) {
            list.add(listRow(state, s, ""));
        }
        return Reply.ok(Map.of("list", list));
    }

    /**
     * A tip of uid: checked as the form checks it, kept waiting for review (status "-1"), and,
     * when issync is "1", posted to the forum too (its tid in forum_tid).
     */
    static Reply publish(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        String subject = req.param("subject", "").trim();
        String message = req.param("message", "").trim();
        if (subject.isEmpty() || subject.length() > 60) return Reply.error(3005, "标题要在60个字以内");
        if (message.length() < 10) return Reply.error(3006, "优惠详情要10个字以上");
        SaleState.Category c = state.sale.category(req.param("cid", ""));
        if (c == null) return Reply.error(3007, "请选择分类");
        boolean placed = !req.param("address", "").isEmpty();
        if ("1".equals(c.address_request) && !placed) return Reply.error(3008, "请附上店铺地址");
        List<String> keys = new ArrayList<>();
        if (!req.param("attach", "").isEmpty()) {
            for (JsonElement k : Json.parse(req.param("attach")).getAsJsonArray()) keys.add(k.getAsString());
        }
        if (keys.isEmpty()) return Reply.error(3009, "请上传图片");

        SaleState.Sale s = new SaleState.Sale();
        synchronized (state.sale) {
            s.tid = String.valueOf(state.sale.nextTid++);
        }
        s.cid = c.cid;
        s.uid = uid;
        s.author = state.account.nameOf(uid, "");
        s.subject = subject;
        s.message = message;
        for (String k : keys) s.pics.add(YeahApi.FILE_URL + k);
        s.dateline = state.now();
        s.starttime = parseDay(req.param("starttime"), 0);
        long end = parseDay(req.param("endtime"), -1);
        s.endtime = end < 0 ? 0 : end + 86399;
        s.status = "-1";
        if (placed) {
            s.address = req.param("address");
            SaleState.Place p = new SaleState.Place();
            p.name = s.address;
            p.lat = req.doubleParam("lat");
            p.lng = req.doubleParam("lng");
            if (!Double.isNaN(p.lat) && !Double.isNaN(p.lng)) {
                s.latitude = p.lat;
                s.longitude = p.lng;
                s.places.add(p);
            }
        }
        if ("1".equals(req.param("issync"))) {
            ForumState.Thread t = new ForumState.Thread();
            t.tid = "s" + s.tid;
            t.fid = "0";
            t.subject = subject;
            t.summary = message;
            t.author = s.author;
            t.authorid = uid;
            t.dateline = s.dateline;
            t.attachments.addAll(s.pics);
            state.forum.threads.add(t);
            s.forum_tid = t.tid;
        }
        state.sale.sales.add(s);
        return Reply.ok(Map.of("forum_tid", s.forum_tid));
    }

    /** The tips uid published, newest first, with their review status. */
    static Reply mySales(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        List<SaleState.Sale> mine = new ArrayList<>();
        for (SaleState.Sale s : state.sale.sales) if (uid.equals(s.uid)) mine.add(s);
        mine.sort(Comparator.comparingLong((SaleState.Sale s) -> s.dateline).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (SaleState.Sale s : HomeApi.page(mine, req.intParam("page", 1), req.intParam("pre_page", 20))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subject", s.subject);
            m.put("tid", s.tid);
            m.put("status", s.status);
            m.put("refuse", s.refuse);
            m.put("create_time", String.valueOf(s.dateline));
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    /** The sales uid collected, last collected first, in MineCollectItemBean's shape; skey filters. */
    static Reply myCollects(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        String key = req.param("skey", "").trim();
        List<SaleState.Sale> mine = new ArrayList<>();
        List<String> tids = new ArrayList<>(state.sale.collected(uid));
        for (int i = tids.size() - 1; i >= 0; i--) {
            SaleState.Sale s = state.sale.sale(tids.get(i));
            if (s != null && (key.isEmpty() || s.subject.contains(key))) mine.add(s);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (SaleState.Sale s : HomeApi.page(mine, req.intParam("page", 1), 20)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tid", s.tid);
            m.put("site", "");
            m.put("cid", s.cid);
            m.put("title", s.subject);
            m.put("cover_aid", s.pics.isEmpty() ? "" : s.pics.get(0));
            m.put("create_time", day(s.dateline));
            m.put("last_time", s.endtime > 0 ? day(s.endtime) : "");
            m.put("status", s.endtime > 0 && s.endtime < state.now() ? "-1" : "0");
            list.add(m);
        }
        return Reply.ok(Map.of("list", list));
    }

    static Map<String, Object> commentJson(SaleState.Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", c.pid);
        m.put("tid", c.tid);
        m.put("author", c.author);
        m.put("author_uid", c.uid);
        m.put("author_avatar", c.avatar);
        m.put("floor", String.valueOf(c.floor));
        m.put("message", c.message);
        return m;
    }

    /** The user's name, else the name kept with the sale or comment. */
    /** A sale as the market's lists show it; distance is "" where it is not known. */
    static Map<String, Object> listRow(State state, SaleState.Sale s, String distance) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", s.tid);
        m.put("subject", s.subject);
        m.put("cover_aid", s.pics.isEmpty() ? "" : s.pics.get(0));
        m.put("price", s.price);
        m.put("cid", s.cid);
        m.put("endtime", s.endtime > 0 ? day(s.endtime) : "");
        m.put("replies", String.valueOf(s.replies));
        m.put("rated", String.valueOf(s.rated));
        m.put("address", s.address);
        m.put("distance", distance);
        m.put("status", s.endtime > 0 && s.endtime < state.now() ? "0" : "1");
        return m;
    }

    static String distance(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    static String day(long seconds) {
        return dayFormat().format(new Date(seconds * 1000));
    }

    /** "yyyy-MM-dd" as unix seconds at its start, else fallback. */
    private static long parseDay(String s, long fallback) {
        try {
            return dayFormat().parse(s.trim()).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return fallback;
        }
    }
}
