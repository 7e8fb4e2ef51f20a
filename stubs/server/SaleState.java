// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sale market: categories, sales, their comments and votes, and what each user collected.
 * Seed key "sale", e.g.
 * {@code {"sale": {"categories": [{"cid": "1", "name": "Food"}],
 * "sales": [{"tid": "5", "cid": "1", "subject": "Cake", "price": "9.9", "endtime": 1900000000}]}}}.
 */
public final class SaleState {

    public List<Category> categories = new CopyOnWriteArrayList<>();

    /** Sales, any order; lists sort them. */
    public List<Sale> sales = new CopyOnWriteArrayList<>();

    /** Comments on sales, any order; the detail lists a sale's newest first. */
    public List<Comment> comments = new CopyOnWriteArrayList<>();

    /** Likes and dislikes, in the order they came. */
    public List<Vote> votes = new CopyOnWriteArrayList<>();

    /** The tids each uid collected, oldest first. */
    public Map<String, List<String>> collections = new ConcurrentHashMap<>();

    /** The next tid / pid the server gives a published sale / a comment. */
    public int nextTid = 9001;
    public int nextPid = 1;

    public static final class Category {
        public String cid;
        public String name;
        /** "1": a sale of this category needs an address. */
        public String address_request = "0";
    }

    public static final class Sale {
        public String tid;
        public String cid;
        public String uid = "0";
        public String author = "";
        public String subject;
        public String price = "";
        /** Picture URLs; the first is the cover. */
        public List<String> pics = new ArrayList<>();
        /** Published at, unix seconds. */
        public long dateline;
        /** Valid until, unix seconds; past it the sale is expired. */
        public long endtime;
        public String address = "";
        /** Where the sale is, or null when it has no place. */
        public Double longitude;
        public Double latitude;
        public int replies;
        public int rated;
        /** The text of the tip. */
        public String message = "";
        /** Valid from, unix seconds; 0 when not given. */
        public long starttime;
        /** "0" shown, "-1" waiting for review, "-2" refused (refuse says why). */
        public String status = "0";
        public String refuse = "";
        /** The editor's words on it. */
        public String recommend = "";
        /** "4": synced from the forum post forum_tid; else link is its web page. */
        public String source = "";
        public String forum_tid = "0";
        public String link = "";
        /** Shop addresses; the first is the main one. */
        public List<Place> places = new ArrayList<>();
    }

    public static final class Place {
        public String name;
        public double lat;
        public double lng;
    }

    public static final class Comment {
        public String pid;
        public String tid;
        public String uid;
        public String author = "";
        public String avatar = "";
        public String message;
        public long dateline;
        public int floor;
    }

    public static final class Vote {
        public String tid;
        public String uid;
        /** "1" a like, anything else a dislike. */
        public String status;
    }

    public Category category(String cid) {
        for (Category c : categories) if (c.cid.equals(cid)) return c;
        return null;
    }

    public Sale sale(String tid) {
        for (Sale s : sales) if (s.tid.equals(tid)) return s;
        return null;
    }

    /** The tids uid collected; the list is live. */
    public List<String> collected(String uid) {
        return collections.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    /** Great-circle distance in metres. */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
