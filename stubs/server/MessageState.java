// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the message endpoints remember (State.message, seed key "message"): private messages
 * between users, the reminders (replies to a user's posts) and yeah notices (likes and comments
 * on a user's yeahs), and who follows whom. Users are those of State.account.
 */
public final class MessageState {

    /** Private messages, oldest first. */
    public final List<Pm> pms = new CopyOnWriteArrayList<>();
    /** Reminders, oldest first; lists answer newest first. */
    public final List<Remind> reminds = new CopyOnWriteArrayList<>();
    /** Yeah notices, oldest first; lists answer newest first. */
    public final List<YeahNotice> yeahNotices = new CopyOnWriteArrayList<>();
    /** uid to the uids it follows, in follow order. */
    public final Map<String, List<String>> follows = new ConcurrentHashMap<>();
    public int nextPmid = 1;
    public int nextNoticeId = 1;

    public static final class Pm {
        public String pmid;
        public String authorid;
        public String touid;
        public String message;
        /** A picture sent from elsewhere (the web): the list shows it as an image; message may be null. */
        public boolean hasimg;
        /** Unix seconds. */
        public long dateline;
        public boolean read;
        /** Uids that deleted this message from their own view. */
        public Set<String> deletedBy = ConcurrentHashMap.newKeySet();

        /** The conversation of the two users, the same id from both sides. */
        public String plid() {
            return MessageState.plid(authorid, touid);
        }

        public boolean visibleTo(String uid) {
            return (uid.equals(authorid) || uid.equals(touid)) && !deletedBy.contains(uid);
        }
    }

    /** "1" a post reply (opens the post), "2" a sale reply (opens the sale). */
    public static final class Remind {
        public String noticeid;
        public String uid;
        public String type = "1";
        public String tid;
        public String site = "";
        public String pid = "";
        public String note;
        /** Who replied. */
        public String authorid;
        public long dateline;
        public boolean read;
    }

    public static final class YeahNotice {
        public String notice_id;
        public String uid;
        public String tid;
        public String message;
        public String authorid;
        public long create_time;
        public boolean read;
    }

    public static String plid(String a, String b) {
        long x = Long.parseLong(a), y = Long.parseLong(b);
        return Math.min(x, y) + "_" + Math.max(x, y);
    }

    /** The uids uid follows; the list is live. */
    public List<String> following(String uid) {
        return follows.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    /** The uids that follow uid. */
    public List<String> fans(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) out.add(e.getKey());
        }
        return out;
    }

    /** As the app's AttentionButton reads it: 1 uid follows other, plus 2 when other follows uid. */
    public String attentionStatus(String uid, String other) {
        int status = (following(uid).contains(other) ? 1 : 0) + (following(other).contains(uid) ? 2 : 0);
        return String.valueOf(status);
    }

    public synchronized Pm send(String from, String to, String message, long now) {
        Pm pm = new Pm();
        pm.pmid = String.valueOf(nextPmid++);
        pm.authorid = from;
        pm.touid = to;
        pm.message = message;
        pm.dateline = now;
        pms.add(pm);
        return pm;
    }

    /** A reminder for uid that authorid replied to uid's post tid; none for one's own posts. */
    public synchronized Remind remind(String uid, String authorid, String type, String tid, String site, String pid,
            String note, long now) {
        if (uid == null || uid.equals(authorid)) return null;
        Remind r = new Remind();
        r.noticeid = String.valueOf(nextNoticeId++);
        r.uid = uid;
        r.authorid = authorid;
        r.type = type;
        r.tid = tid;
        r.site = site == null ? "" : site;
        r.pid = pid == null ? "" : pid;
        r.note = note;
        r.dateline = now;
        reminds.add(r);
        return r;
    }

    /** A yeah notice for uid that authorid liked or commented on uid's yeah tid; none for one's own. */
    public synchronized YeahNotice yeahNotice(String uid, String authorid, String tid, String message, long now) {
        if (uid == null || uid.equals(authorid)) return null;
        YeahNotice n = new YeahNotice();
        n.notice_id = String.valueOf(nextNoticeId++);
        n.uid = uid;
        n.authorid = authorid;
        n.tid = tid;
        n.message = message;
        n.create_time = now;
        yeahNotices.add(n);
        return n;
    }
}
