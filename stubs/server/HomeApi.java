// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The home tabs: the hot feed with its banner and hot circles, the follow feed, the circle tab
 * (follow and unfollow), the sale tab's categories and list, the mine menu and credits.
 */
final class HomeApi {

    private HomeApi() {}

    static void register(Map<String, Routes.Handler> t) {
        t.put("/forum/v200/block/homeBlockItems", HomeApi::homeBlockItems);
        t.put("/forum/v200/block/blockItemsList", HomeApi::blockItems);
        t.put("/forum/v200/forums/hotForum", HomeApi::hotForum);
        t.put("/forum/v200/forums/recommendForumThreadList", HomeApi::followThreads);
        t.put("/forum/v200/forums/checkUserFollow", HomeApi::checkUserFollow);
        t.put("/forum/v200/usercenter/syncUser", HomeApi::checkUserFollow);
        t.put("/forum/v200/forums/recommendForum", HomeApi::recommendForum);
        t.put("/forum/v200/forums/userAddForum", HomeApi::addForum);
        t.put("/forum/v200/forums/userDleForum", HomeApi::deleteForum);
        t.put("/promotion/v200/thread/getcategory", HomeApi::saleCategories);
        t.put("/promotion/v200/thread/list", HomeApi::saleList);
        t.put("/member/v200/usercenter/getMenu", HomeApi::menu);
        t.put("/member/v200/usercredit/userCreditInfo", HomeApi::creditInfo);
        t.put("/member/v200/usercredit/saveCreditInfo", HomeApi::saveCredit);
    }

    /**
     * Hot feed (case "postrecommend"): the recommended threads, newest first, a page of "limit";
     * "unstore" holds the page, "store" the ads (first page only), "updatenum" how many are newer
     * than the "createdate" the app already has.
     */
    static Reply homeBlockItems(Req req, State state) {
        ForumState forum = state.forum;
        List<ForumState.Thread> recommended = new ArrayList<>();
        if ("postrecommend".equals(req.param("case"))) {
            for (ForumState.Thread t : forum.threads) if (t.recommend) recommended.add(t);
        }
        recommended.sort(Comparator.comparingLong((ForumState.Thread t) -> t.dateline).reversed());
        int page = req.intParam("page", 1);
        int limit = req.intParam("limit", 20);
        long since = req.longParam("createdate", -1);
        int newer = 0;
        if (since >= 0) {
            for (ForumState.Thread t : recommended) if (t.dateline > since) newer++;
        }
        List<Map<String, Object>> unstore = new ArrayList<>();
        for (ForumState.Thread t : page(recommended, page, limit)) unstore.add(postJson(forum, t));
        List<Map<String, Object>> store = new ArrayList<>();
        if (page == 1) {
            for (HomeState.Ad ad : state.home.ads) {
                ForumState.Thread t = forum.thread(ad.tid);
                if (t == null) continue;
                Map<String, Object> item = postJson(forum, t);
                item.put("displayorder", ad.displayorder);
                store.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", recommended.size());
        data.put("updatenum", String.valueOf(newer));
        data.put("unstore", unstore);
        data.put("store", store);
        return Reply.ok(data);
    }

    /** A named block's items; the home banner is block "hometurnpic". */
    static Reply blockItems(Req req, State state) {
        List<HomeState.Banner> list = new ArrayList<>();
        if ("hometurnpic".equals(req.param("case"))) list.addAll(state.home.banners);
        return Reply.ok(Map.of("list", list));
    }

    static Reply hotForum(Req req, State state) {
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> followed = state.forum.followedWith(req.param("uid"), null);
        for (ForumState.Circle c : state.forum.circles) {
            if (c.hot) list.add(circleJson(state, c, followed));
        }
        return Reply.ok(Map.of("list", list));
    }

    /**
     * Threads of the circles followed by uid or picked on the device ("fid"), latest reply first,
     * a page of "limit". While nothing is followed, "recommend" offers circles to pick.
     */
    static Reply followThreads(Req req, State state) {
        ForumState forum = state.forum;
        Set<String> followed = forum.followedWith(req.param("uid"), req.param("fid"));
        List<ForumState.Thread> threads = new ArrayList<>();
        for (ForumState.Thread t : forum.threads) if (followed.contains(t.fid)) threads.add(t);
        threads.sort(Comparator.comparingLong(ForumState.Thread::lastActive).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (ForumState.Thread t : page(threads, req.intParam("page", 1), req.intParam("limit", 20))) {
            page.add(postJson(forum, t));
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        if (followed.isEmpty()) recommend = recommended(state, followed);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thread", page);
        data.put("recommend", recommend);
        return Reply.ok(data);
    }

    /** Whether uid follows any circle ("-1": none) and which. */
    static Reply checkUserFollow(Req req, State state) {
        List<String> fids = state.forum.followed(req.param("uid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userfollow", fids.isEmpty() ? "-1" : "1");
        data.put("userfids", new ArrayList<>(fids));
        return Reply.ok(data);
    }

    /** The circle tab: the followed circles (uid's and the device's "fid"), then recommended ones. */
    static Reply recommendForum(Req req, State state) {
        ForumState forum = state.forum;
        Set<String> followed = forum.followedWith(req.param("uid"), req.param("fid"));
        List<Map<String, Object>> follow = new ArrayList<>();
        for (String fid : followed) follow.add(circleJson(state, forum.circle(fid), followed));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("follow", follow);
        data.put("recommend", recommended(state, followed));
        return Reply.ok(data);
    }

    static Reply addForum(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        if (state.forum.circle(req.param("fid", "")) == null) return Reply.error(2001, "圈子不存在");
        state.forum.follow(uid, req.param("fid"));
        return Reply.ok(Map.of());
    }

    static Reply deleteForum(Req req, State state) {
        String uid = req.param("uid");
        if (!ForumState.loggedIn(uid)) return Reply.error(1001, "请先登录");
        if (!state.forum.unfollow(uid, req.param("fid", ""))) return Reply.error(2002, "没有关注这个圈子");
        return Reply.ok(Map.of());
    }

    static Reply saleCategories(Req req, State state) {
        return Reply.ok(Map.of("list", new ArrayList<>(state.sale.categories)));
    }

    /**
     * Sales of category "cid" ("0": all), newest first, or nearest to longitude/latitude first
     * when "near" is "1"; a page of "pre_page".
     */
    static Reply saleList(Req req, State state) {
        String cid = req.param("cid", "0");
        double lon = req.doubleParam("longitude");
        double lat = req.doubleParam("latitude");
        boolean here = !Double.isNaN(lon) && !Double.isNaN(lat);
        List<SaleState.Sale> sales = new ArrayList<>();
        for (SaleState.Sale s : state.sale.sales) if ("0".equals(cid) || cid.equals(s.cid)) sales.add(s);
        if ("1".equals(req.param("near")) && here) {
            sales.sort(Comparator.comparingDouble(s -> s.longitude == null || s.latitude == null
                    ? Double.MAX_VALUE : SaleState.distance(lon, lat, s.longitude, s.latitude)));
        } else {
            sales.sort(Comparator.comparingLong((SaleState.Sale s) -> s.dateline).reversed());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (SaleState.Sale s : page(sales, req.intParam("page", 1), req.intParam("pre_page", 20))) {
            String distance = here && s.longitude != null && s.latitude != null
                    ? SaleApi.distance(SaleState.distance(lon, lat, s.longitude, s.latitude)) : "";
            list.add(SaleApi.listRow(state, s, distance));
        }
        return Reply.ok(Map.of("list", list));
    }

    static Reply menu(Req req, State state) {
        return Reply.ok(Map.of("list", new ArrayList<>(state.home.menu)));
    }

    static Reply creditInfo(Req req, State state) {
        return Reply.ok(Map.of("credit", String.valueOf(state.home.credits.getOrDefault(req.param("uid", "0"), 0))));
    }

    /** A credit action of uid: its rule's coins, once a day, told back in "credit_info". */
    static Reply saveCredit(Req req, State state) {
        String uid = req.param("uid");
        String action = req.param("action", "");
        HomeState.CreditRule rule = state.home.creditRules.get(action);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(state.now() * 1000));
        if (!ForumState.loggedIn(uid) || rule == null || !state.home.awarded.add(uid + "/" + action + "/" + day)) {
            return Reply.ok(Map.of());
        }
        state.home.credits.merge(uid, rule.coin, Integer::sum);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", 1);
        info.put("rulename", rule.name);
        info.put("coin", String.valueOf(rule.coin));
        info.put("coin_is_first", 0);
        return Reply.ok(Map.of("credit_info", info));
    }

    /** A thread in the shape of HomePageBean / HomeFollowBean. */
    static Map<String, Object> postJson(ForumState forum, ForumState.Thread t) {
        ForumState.Circle c = forum.circle(t.fid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", t.tid);
        m.put("site", t.site);
        m.put("fid", t.fid);
        m.put("title", t.subject);
        m.put("forumname", c == null ? "" : c.name);
        m.put("replies", String.valueOf(t.replies));
        m.put("lastpost", String.valueOf(t.lastActive()));
        m.put("summary", t.summary);
        m.put("attachment", t.attachments);
        m.put("createdate", String.valueOf(t.dateline));
        return m;
    }

    /** A circle in the shape of CircleBean; myFollow "1" when it is in followed. */
    static Map<String, Object> circleJson(State state, ForumState.Circle c, Set<String> followed) {
        List<ForumState.Thread> threads = state.forum.threadsOf(c.fid);
        ForumState.Thread last = null;
        int posts = 0;
        for (ForumState.Thread t : threads) {
            posts += 1 + t.replies;
            if (last == null || t.lastActive() > last.lastActive()) last = t;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fid", c.fid);
        m.put("fup", c.fup);
        m.put("city_name", c.name);
        m.put("city_icon", c.icon);
        m.put("description", c.description);
        m.put("threads", String.valueOf(threads.size()));
        m.put("posts", String.valueOf(posts));
        m.put("todayposts", String.valueOf(state.forum.todayPosts(c.fid, state.now())));
        m.put("lastpost_tid", last == null ? "" : last.tid);
        m.put("lastpost_subject", last == null ? "" : last.subject);
        m.put("lastpost_dateline", last == null ? "" : String.valueOf(last.lastActive()));
        m.put("lastpost_author", last == null ? "" : last.author);
        m.put("myFollow", followed.contains(c.fid) ? "1" : "0");
        m.put("youye", c.youye);
        m.put("city_attribute", c.attribute);
        m.put("redirect", c.redirect);
        return m;
    }

    private static List<Map<String, Object>> recommended(State state, Set<String> followed) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (ForumState.Circle c : state.forum.circles) {
            if (c.recommend && !followed.contains(c.fid)) out.add(circleJson(state, c, followed));
        }
        return out;
    }

    /** Items of 1-based page of size limit. */
    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * Math.max(limit, 1));
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 1))));
    }
}
