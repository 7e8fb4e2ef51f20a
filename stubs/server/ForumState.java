// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The forum: circles, their threads and floors, which circles each user follows, favourites,
 * praises, reports and the activities users joined. Seed key "forum", e.g.
 * {@code {"forum": {"circles": [{"fid": "1", "name": "Food", "hot": true}],
 * "threads": [{"tid": "10", "fid": "1", "subject": "Noodles", "dateline": 1700000000}],
 * "follows": {"7": ["1"]}}}}.
 */
public final class ForumState {

    /** Circles in display order. */
    public List<Circle> circles = new CopyOnWriteArrayList<>();

    /** Threads (posts), any order; lists sort them. */
    public List<Thread> threads = new CopyOnWriteArrayList<>();

    /** Followed fids per uid, in follow order. */
    public Map<String, List<String>> follows = new ConcurrentHashMap<>();

    /** The floors of the threads, oldest first; floor 1 is the opening post. */
    public List<Post> posts = new CopyOnWriteArrayList<>();

    /** Favourite threads per uid, oldest first. */
    public Map<String, List<Favorite>> favorites = new ConcurrentHashMap<>();

    /** Uids that praised each tid. */
    public Map<String, List<String>> praises = new ConcurrentHashMap<>();

    /** Reports received, oldest first. */
    public List<Report> reports = new CopyOnWriteArrayList<>();

    /** The activities (huodong) each uid signed up to, oldest first. */
    public Map<String, List<Activity>> activities = new ConcurrentHashMap<>();

    /** Pictures received by the forum's upload.php, by the aid answered. */
    public Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    /** Next number for new tids, pids and aids. */
    public int nextId = 1000;

    public static final class Circle {
        public String fid;
        /** Parent circle (a city or group), "0" at the top. */
        public String fup = "0";
        public String name;
        public String icon;
        public String description = "";
        /** "0" opens the circle in the app, "1" opens {@link #redirect} in the web screen. */
        public String attribute = "0";
        public String redirect;
        /** "1": the circle moved to the yeah section. */
        public String youye = "0";
        /** Shown in the home feed's hot circles grid. */
        public boolean hot;
        /** Offered to users who do not follow it yet. */
        public boolean recommend;
    }

    public static final class Thread {
        public String tid;
        public String fid;
        public String site = "1";
        public String subject;
        public String summary = "";
        public String author = "";
        public String authorid = "0";
        /** Posted at, unix seconds. */
        public long dateline;
        /** Last reply at, unix seconds; 0 means {@link #dateline}. */
        public long lastpost;
        public int replies;
        /** Picture URLs. */
        public List<String> attachments = new ArrayList<>();
        /** Picked for the home feed. */
        public boolean recommend;
        /** In the circle's "精华" (digest) tab. */
        public boolean digest;
        /** Pinned to the top of the circle's list. */
        public boolean top;
        public int views;

        public long lastActive() {
            return lastpost > 0 ? lastpost : dateline;
        }
    }

    /** One floor of a thread. */
    public static final class Post {
        public String pid;
        public String tid;
        public String authorid = "0";
        public String author = "";
        /** As posted: text, [img]url[/img], [quote]..[/quote], [attachimg]aid[/attachimg]. */
        public String message = "";
        public long dateline;
        /** Floor number, 1 for the opening post. */
        public int position;
        /** The pid this floor answers, if any. */
        public String reppost;
    }

    public static final class Favorite {
        public String tid;
        public String site = "1";
        /** When it was collected, unix seconds. */
        public long dateline;
    }

    public static final class Report {
        public String uid;
        public String tid;
        public String pid;
        /** "1": the opening post. */
        public String first;
        public String authorid;
        public String message;
    }

    public static final class Activity {
        public String title;
        public String date_time;
        /** 1, 3, 4 or 7, shown as an icon. */
        public int status = 1;
        public String url;
    }

    public synchronized String newId() {
        while (thread(String.valueOf(nextId)) != null || post(String.valueOf(nextId)) != null) nextId++;
        return String.valueOf(nextId++);
    }

    public Post post(String pid) {
        for (Post p : posts) if (p.pid.equals(pid)) return p;
        return null;
    }

    /**
     * The floors of a thread in floor order; a thread seeded without floors gets its opening post
     * from its summary.
     */
    public synchronized List<Post> floors(Thread t) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) if (p.tid.equals(t.tid)) out.add(p);
        if (out.isEmpty() || out.get(0).position != 1) {
            Post first = new Post();
            first.pid = newId();
            first.tid = t.tid;
            first.authorid = t.authorid;
            first.author = t.author;
            first.message = t.summary;
            first.dateline = t.dateline;
            first.position = 1;
            posts.add(first);
            out.add(0, first);
        }
        out.sort((a, b) -> Integer.compare(a.position, b.position));
        return out;
    }

    /** uid's favourite threads (none when logged out); the list is live. */
    public List<Favorite> favoritesOf(String uid) {
        if (!loggedIn(uid)) return new ArrayList<>();
        return favorites.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    public boolean collected(String uid, String tid) {
        for (Favorite f : favoritesOf(uid)) if (f.tid.equals(tid)) return true;
        return false;
    }

    public List<String> praisesOf(String tid) {
        return praises.computeIfAbsent(tid, k -> new CopyOnWriteArrayList<>());
    }

    public Circle circle(String fid) {
        for (Circle c : circles) if (c.fid.equals(fid)) return c;
        return null;
    }

    public Thread thread(String tid) {
        for (Thread t : threads) if (t.tid.equals(tid)) return t;
        return null;
    }

    /** A logged-in uid: not empty and not the app's "0". */
    public static boolean loggedIn(String uid) {
        return uid != null && !uid.isEmpty() && !"0".equals(uid);
    }

    /** The fids uid follows (none when logged out); the list is live. */
    public List<String> followed(String uid) {
        if (!loggedIn(uid)) return new ArrayList<>();
        return follows.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    /** Adds fid to uid's follows; false if it is no circle or already followed. */
    public boolean follow(String uid, String fid) {
        List<String> list = followed(uid);
        if (!loggedIn(uid) || circle(fid) == null || list.contains(fid)) return false;
        list.add(fid);
        return true;
    }

    public boolean unfollow(String uid, String fid) {
        return followed(uid).remove(fid);
    }

    /**
     * The circles the app should treat as followed: uid's follows plus the comma separated
     * fids picked on the device ("0" or "" for none), which a logged-in uid now follows.
     */
    public Set<String> followedWith(String uid, String deviceFids) {
        Set<String> out = new LinkedHashSet<>();
        if (deviceFids != null) {
            for (String fid : deviceFids.split(",")) {
                fid = fid.trim();
                if (!fid.isEmpty() && !"0".equals(fid) && circle(fid) != null) {
                    follow(uid, fid);
                    out.add(fid);
                }
            }
        }
        out.addAll(followed(uid));
        return out;
    }

    public List<Thread> threadsOf(String fid) {
        List<Thread> out = new ArrayList<>();
        for (Thread t : threads) if (fid.equals(t.fid)) out.add(t);
        return out;
    }

    /** Threads of the circle posted since local midnight. */
    public int todayPosts(String fid, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        int n = 0;
        for (Thread t : threadsOf(fid)) if (t.dateline >= midnight) n++;
        return n;
    }
}
