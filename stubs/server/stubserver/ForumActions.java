package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's actions for the school forum (SchoolThread), the class announcements
 * (ClassThread, and myclass/threads for their list) and the class homework (Homework): lists,
 * a thread with its replies, replies and new threads with their pictures and voice clips, and
 * deleting homework. All three keep their threads the same way (see Topic).
 */
public final class ForumActions {

    /** A thread of one board ("school", "class" or "homework") with its replies (floors). */
    public static final class Topic {
        public int tid;
        public String board;
        /** The class of a class announcement or homework; "" in the school forum. */
        public String cid = "";
        public long uid;
        public String username;
        public String subject;
        /** HTML; the school forum and the announcements carry their pictures in it. */
        public String message;
        /** The voice clip's address, "" without one. */
        public String pic = "";
        /** Homework pictures. */
        public final JsonArray pics = new JsonArray();
        /** Homework: minutes it is expected to take. */
        public String expectedTime = "0";
        /** Unix seconds. */
        public long dateline;
        public int views;
        public final List<JsonObject> posts = new ArrayList<JsonObject>();
    }

    /** Every thread of every board, oldest first. */
    public static final List<Topic> topics = new ArrayList<Topic>();
    private static int nextTid = 100;
    private static int nextPid = 5000;
    private static SchoolData data;

    static void register(Map<String, StubServer.Action> actions, SchoolData schoolData) {
        data = schoolData;
        actions.put("schoolthread/threads", r -> threads("school", r));
        actions.put("schoolthread/view", r -> view("school", r));
        actions.put("schoolthread/comment", r -> comment("school", r));
        actions.put("schoolthread/post", r -> post("school", r));
        actions.put("myclass/threads", r -> threads("class", r));
        actions.put("classthread/view", r -> view("class", r));
        actions.put("classthread/comment", r -> comment("class", r));
        actions.put("classthread/post", r -> post("class", r));
        actions.put("homework/threads", r -> threads("homework", r));
        actions.put("homework/view", r -> view("homework", r));
        actions.put("homework/comment", r -> comment("homework", r));
        actions.put("homework/post", r -> post("homework", r));
        actions.put("homework/deletethread", r -> {
            Topic topic = find("homework", r.getLong("tid"));
            if (topic == null) {
                return StubServer.fail("作业不存在");
            }
            if (topic.uid != r.getLong("uid")) {
                return StubServer.fail("只能删除自己发布的作业");
            }
            topics.remove(topic);
            return StubServer.ok("");
        });
    }

    /** Adds a thread as a post request would (for a test's arrangement, e.g. earlier homework). */
    public static synchronized Topic addTopic(String board, String cid, long uid, String username, String subject,
            String message, long dateline) {
        Topic topic = new Topic();
        topic.tid = ++nextTid;
        topic.board = board;
        topic.cid = cid == null ? "" : cid;
        topic.uid = uid;
        topic.username = username;
        topic.subject = subject;
        topic.message = message;
        topic.dateline = dateline;
        topics.add(topic);
        return topic;
    }

    /** Adds a text reply as a comment request would (for a test's arrangement: another user's floor). */
    public static synchronized JsonObject addReply(Topic topic, long uid, String username, String message) {
        StubServer.Request request = new StubServer.Request();
        request.params.put("tid", "" + topic.tid);
        request.params.put("uid", "" + uid);
        request.params.put("username", username);
        request.params.put("message", message);
        return comment(topic.board, request).getAsJsonObject("message");
    }

    private static Topic find(String board, long tid) {
        for (Topic topic : topics) {
            if (topic.board.equals(board) && topic.tid == tid) {
                return topic;
            }
        }
        return null;
    }

    private static boolean repliedBy(Topic topic, long uid) {
        for (JsonObject post : topic.posts) {
            if (post.get("uid").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    private static int size(StubServer.Request r) {
        long size = r.getLong("size");
        return size > 0 ? (int) size : 20;
    }

    /**
     * A page (item offset "page", "size") of a board's threads, newest first, with the user's own
     * thread and reply counts. School forum subviews: me (started), post (replied to). Homework
     * subviews: today, me, post, history (before today); "sum" is today's expected minutes.
     */
    private static JsonObject threads(String board, StubServer.Request r) {
        long uid = r.getLong("uid");
        String subview = r.get("subview");
        long today = startOfToday();
        List<Topic> shown = new ArrayList<Topic>();
        int mine = 0;
        int replied = 0;
        int sum = 0;
        String cid = r.get("cid");
        SchoolData.User user = data.users.get(uid);
        if (r.getLong("cid") == 0 && "homework".equals(board) && user != null && user.role.has("cid")) {
            cid = user.role.get("cid").getAsString();
        }
        for (int i = topics.size() - 1; i >= 0; i--) {
            Topic topic = topics.get(i);
            if (!topic.board.equals(board) || !"school".equals(board) && !topic.cid.equals(cid)) {
                continue;
            }
            boolean own = topic.uid == uid;
            boolean answered = repliedBy(topic, uid);
            mine += own ? 1 : 0;
            for (JsonObject post : topic.posts) {
                replied += post.get("uid").getAsLong() == uid ? 1 : 0;
            }
            boolean isToday = topic.dateline >= today;
            if (isToday && "homework".equals(board)) {
                sum += Integer.parseInt(topic.expectedTime);
            }
            if ("me".equals(subview) && !own || "post".equals(subview) && !answered
                    || "today".equals(subview) && !isToday || "history".equals(subview) && isToday) {
                continue;
            }
            shown.add(topic);
        }
        JsonArray list = new JsonArray();
        int from = (int) r.getLong("page");
        for (int i = from; i < shown.size() && i < from + size(r); i++) {
            Topic topic = shown.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("tid", topic.tid);
            item.addProperty("uid", topic.uid);
            item.addProperty("subject", topic.subject);
            item.addProperty("username", topic.username);
            item.addProperty("viewnum", "" + topic.views);
            item.addProperty("replynum", "" + topic.posts.size());
            item.addProperty("stick", "0");
            item.addProperty("displayorder", "0");
            item.addProperty("digest", "0");
            item.addProperty("expectedtime", topic.expectedTime);
            item.addProperty("dateline", topic.dateline);
            list.add(item);
        }
        JsonObject message = new JsonObject();
        message.add("list", list);
        message.addProperty("mythreads", mine);
        message.addProperty("myposts", replied);
        message.addProperty("sum", sum);
        return StubServer.ok(message);
    }

    /** A thread (counted as read on its first page) and a page of its floors. */
    private static JsonObject view(String board, StubServer.Request r) {
        Topic topic = find(board, r.getLong("tid"));
        if (topic == null) {
            return StubServer.fail("帖子不存在");
        }
        int from = (int) r.getLong("page");
        if (from == 0) {
            topic.views++;
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("tid", topic.tid);
        thread.addProperty("uid", topic.uid);
        thread.addProperty("subject", topic.subject);
        thread.addProperty("username", topic.username);
        thread.addProperty("message", topic.message);
        thread.addProperty("pic", topic.pic);
        thread.addProperty("dateline", topic.dateline);
        JsonArray list = new JsonArray();
        for (int i = from; i < topic.posts.size() && i < from + size(r); i++) {
            list.add(topic.posts.get(i));
        }
        JsonObject posts = new JsonObject();
        posts.addProperty("count", topic.posts.size());
        posts.add("list", list);
        JsonObject message = new JsonObject();
        message.add("thread", thread);
        message.add("posts", posts);
        message.addProperty("count", topic.posts.size());
        message.add("pics", topic.pics);
        return StubServer.ok(message);
    }

    private static String username(StubServer.Request r) {
        if (!r.get("username").isEmpty()) {
            return r.get("username");
        }
        SchoolData.User user = data.users.get(r.getLong("uid"));
        return user == null ? "" : user.username;
    }

    /** An uploaded part, or null. */
    private static byte[] file(StubServer.Request r, String name) {
        return r.files.get(name);
    }

    private static String html(String text) {
        return text.replace("\n", "<br />");
    }

    /**
     * A reply: the next floor of the thread, quoting the floor "pid" when given; its picture
     * (png0) or voice clip (amr0) is kept and named in "pic". The reply is the new floor.
     */
    private static JsonObject comment(String board, StubServer.Request r) {
        Topic topic = find(board, r.getLong("tid"));
        if (topic == null) {
            return StubServer.fail("帖子不存在");
        }
        int pid = ++nextPid;
        String message = html(r.get("message"));
        if (!r.get("pid").isEmpty()) {
            for (JsonObject quoted : topic.posts) {
                if (quoted.get("pid").getAsString().equals(r.get("pid"))) {
                    String text = quoted.get("message").getAsString();
                    int end = text.lastIndexOf("</span></div>");
                    text = end > 0 ? text.substring(end + "</span></div>".length()) : text;
                    message = "<div class=\"quote\"><span class=\"q\"><b>" + quoted.get("username").getAsString()
                            + "</b>: " + text + "</span></div>" + message;
                }
            }
        }
        String pic = "";
        if (file(r, "amr0") != null) {
            data.server.storeFile("reply_" + pid + ".amr", file(r, "amr0"));
            pic = data.server.fileUrl("reply_" + pid + ".amr");
        } else if (file(r, "png0") != null) {
            data.server.storeFile("reply_" + pid + ".png", file(r, "png0"));
            pic = data.server.fileUrl("reply_" + pid + ".png");
        }
        JsonObject post = new JsonObject();
        post.addProperty("pid", pid);
        post.addProperty("tid", topic.tid);
        post.addProperty("uid", r.getLong("uid"));
        post.addProperty("username", username(r));
        post.addProperty("message", message);
        post.addProperty("pic", pic);
        post.addProperty("num", "" + (topic.posts.size() + 1));
        post.addProperty("dateline", System.currentTimeMillis() / 1000);
        topic.posts.add(post);
        return StubServer.ok(post);
    }

    /**
     * A new thread with its pictures (png0..pngN: in the HTML body, for homework in "pics") and
     * its voice clip (amr0, in "pic"); homework also takes its expected minutes ("time").
     */
    private static JsonObject post(String board, StubServer.Request r) {
        if (r.get("subject").trim().isEmpty()) {
            return StubServer.fail("标题不能为空");
        }
        Topic topic = addTopic(board, r.get("cid"), r.getLong("uid"), username(r), r.get("subject"),
                html(r.get("message")), System.currentTimeMillis() / 1000);
        if ("homework".equals(board)) {
            topic.expectedTime = "" + r.getLong("time");
        }
        StringBuilder body = new StringBuilder(topic.message);
        for (int i = 0; file(r, "png" + i) != null; i++) {
            String name = "thread_" + topic.tid + "_" + i + ".png";
            data.server.storeFile(name, file(r, "png" + i));
            if ("homework".equals(board)) {
                topic.pics.add(data.server.fileUrl(name));
            } else {
                body.append("<br /><img src=\"").append(data.server.fileUrl(name)).append("\" />");
            }
        }
        topic.message = body.toString();
        if (file(r, "amr0") != null) {
            data.server.storeFile("thread_" + topic.tid + ".amr", file(r, "amr0"));
            topic.pic = data.server.fileUrl("thread_" + topic.tid + ".amr");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("tid", topic.tid);
        return StubServer.ok(reply);
    }
}
