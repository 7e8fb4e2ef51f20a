// Part of the server replacement for tests; start it with stubs.server.StubServer.start().
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the yeah ("show") endpoints remember (State.yeah, seed key "yeah"): topics, posts with their
 * attachment keys, likes, comments, collections, the Qiniu upload tokens handed out and the files
 * stored under their keys.
 */
public final class YeahState {

    public final List<Topic> topics = new CopyOnWriteArrayList<>();
    /** Oldest first; lists answer newest first. */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** Oldest first; a post's comments are answered newest first. */
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    /** tid to the uids that like it, in the order they liked it. */
    public final Map<String, List<String>> likes = new ConcurrentHashMap<>();
    /** uid to the tids the user collected. */
    public final Map<String, List<String>> collections = new ConcurrentHashMap<>();
    /** Reports received, "tid:uid:message". */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** Upload tokens handed out, to the key each one may store. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Files the Qiniu upload host stored, by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** While true the Qiniu upload host refuses every upload. */
    public boolean refuseUploads = false;
    public int nextTid = 1;
    public int nextPid = 1;

    public static final class Topic {
        public String cid;
        public String cname;
        public String remark = "";
        public String introduction = "";
    }

    public static final class Post {
        public String tid;
        public String cid;
        public String uid;
        /** Used when the author is no user of State.account. */
        public String username;
        public String message = "";
        public String town = "";
        public String road = "";
        /** Unix seconds. */
        public long send_time;
        /** Keys of the attached files. */
        public List<String> attach = new ArrayList<>();
    }

    public static final class Comment {
        public String pid;
        public String tid;
        public String uid;
        public String author;
        public String message;
        public String reply_pid;
        public String reply_author;
        public long reply_time;
    }

    public Topic topic(String cid) {
        for (Topic t : topics) if (t.cid.equals(cid)) return t;
        return null;
    }

    public Post post(String tid) {
        for (Post p : posts) if (p.tid.equals(tid)) return p;
        return null;
    }

    public Comment comment(String pid) {
        for (Comment c : comments) if (c.pid.equals(pid)) return c;
        return null;
    }

    public List<String> likers(String tid) {
        return likes.computeIfAbsent(tid, k -> new CopyOnWriteArrayList<>());
    }

    public List<String> collected(String uid) {
        return collections.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    /** Adds a topic (seed helper). */
    public Topic addTopic(String cid, String cname) {
        Topic t = new Topic();
        t.cid = cid;
        t.cname = cname;
        topics.add(t);
        return t;
    }

    /** Adds a post made now by uid in topic cid (seed helper). */
    public synchronized Post addPost(String cid, String uid, String username, String message, long sendTime) {
        Post p = new Post();
        p.tid = String.valueOf(nextTid++);
        p.cid = cid;
        p.uid = uid;
        p.username = username;
        p.message = message;
        p.send_time = sendTime;
        posts.add(p);
        return p;
    }

    /** Adds a comment by uid on tid (seed helper). */
    public synchronized Comment addComment(String tid, String uid, String author, String message, long time) {
        Comment c = new Comment();
        c.pid = String.valueOf(nextPid++);
        c.tid = tid;
        c.uid = uid;
        c.author = author;
        c.message = message;
        c.reply_time = time;
        comments.add(c);
        return c;
    }
}
