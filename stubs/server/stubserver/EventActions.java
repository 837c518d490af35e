/*
 * Keeps the school's events and the wiki's books in static lists, fills them when the actions are
 * registered, and answers event lists, one event's detail, its members, pictures or comments,
 * joins, quits and the wiki's book list from those lists. Lists are filtered by type, then cut by
 * page(), which reads "page" as an item offset and "size" as a count of at least one. Joining
 * checks, in this order, that the event exists, that the user exists, that the event has not ended
 * and that the user has not already joined. Each picture is a new all-black 40 by 30 PNG, stored
 * through the server and listed by its URL.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in server's actions for the school's events (ac=event, ac=cp_event) and the wiki
 * (ac=wiki). Part of the stand-in for the app's API server (see StubServer).
 */
public final class EventActions {

    /** One event of the school, with who joined it, its pictures and its comments. */
    public static final class Event {
        public long id;
        public String title;
        public String location;
        /** "class", "league" or "school". */
        public String mtagType;
        public String detail;
        public String poster = "";
        /** Unix seconds. */
        public long startTime;
        public long endTime;
        public final Set<Long> members = new LinkedHashSet<Long>();
        public final List<String> pics = new ArrayList<String>();
        /** Comments as {author, message}. */
        public final List<String[]> comments = new ArrayList<String[]>();

        boolean over() {
            return endTime < System.currentTimeMillis() / 1000;
        }
    }

    /** The school's events, newest first. */
    static final List<Event> events = new ArrayList<Event>();
    /** The wiki's books: name, note, pic. */
    static final JsonArray books = new JsonArray();
    private static long nextEventId = 300;

    static void register(Map<String, StubServer.Action> actions, SchoolData data) {
        seed(data);
        // ac=event: the list (type all/going/over/mine, page = offset, size), one event (eid), or
        // one event's members, pictures or comments (eid, view member/pic/comment).
        actions.put("event/", r -> {
            if (r.get("eid").isEmpty()) {
                return list(data, r);
            }
            Event event = find(r.getLong("eid"));
            if (event == null) {
                return StubServer.fail("该活动不存在");
            }
            if (r.get("view").isEmpty()) {
                JsonObject detail = item(event);
                detail.addProperty("detail", event.detail);
                detail.addProperty("joined", event.members.contains(r.getLong("uid")));
                return StubServer.ok(detail);
            }
            JsonArray all = new JsonArray();
            if ("member".equals(r.get("view"))) {
                for (long uid : event.members) {
                    SchoolData.User user = data.users.get(uid);
                    JsonObject member = new JsonObject();
                    member.addProperty("uid", uid);
                    member.addProperty("username", user == null ? "" : user.username);
                    member.addProperty("sex", user != null && user.profile.has("sex") ? user.profile.get("sex").getAsInt() : 0);
                    member.addProperty("note", user != null && user.profile.has("spacenote") ? user.profile.get("spacenote").getAsString() : "");
                    all.add(member);
                }
            } else if ("pic".equals(r.get("view"))) {
                for (String pic : event.pics) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pic", pic);
                    all.add(o);
                }
            } else if ("comment".equals(r.get("view"))) {
                for (String[] comment : event.comments) {
                    JsonObject o = new JsonObject();
                    o.addProperty("author", comment[0]);
                    o.addProperty("message", comment[1]);
                    all.add(o);
                }
            } else {
                return StubServer.fail("unknown view " + r.get("view"));
            }
            return StubServer.ok(page(all, r));
        });
        // ac=cp_event: join (op=join) or quit (op=quit) the event "id" as user "uid".
        actions.put("cp_event/join", r -> {
            Event event = find(r.getLong("id"));
            if (event == null) {
                return StubServer.fail("该活动不存在");
            }
            if (!data.users.containsKey(r.getLong("uid"))) {
                return StubServer.fail("用户不存在");
            }
            if (event.over()) {
                return StubServer.fail("活动已结束");
            }
            if (!event.members.add(r.getLong("uid"))) {
                return StubServer.fail("你已经参加了该活动");
            }
            return StubServer.ok("报名成功");
        });
        actions.put("cp_event/quit", r -> {
            Event event = find(r.getLong("id"));
            if (event == null) {
                return StubServer.fail("该活动不存在");
            }
            if (!event.members.remove(r.getLong("uid"))) {
                return StubServer.fail("你没有参加该活动");
            }
            return StubServer.ok("已退出活动");
        });
        // ac=wiki, op=list: the wiki's books.
        actions.put("wiki/list", r -> {
            JsonArray all = new JsonArray();
            all.addAll(books);
            return StubServer.ok(all);
        });
    }

    private static JsonObject list(SchoolData data, StubServer.Request r) {
        String type = r.get("type");
        long uid = r.getLong("uid");
        JsonArray all = new JsonArray();
        for (Event event : events) {
            if ("all".equals(type) || ("going".equals(type) && !event.over())
                    || ("over".equals(type) && event.over())
                    || ("mine".equals(type) && event.members.contains(uid))) {
                all.add(item(event));
            }
        }
        return StubServer.ok(page(all, r));
    }

    /** The items from offset "page", "size" of them, as {list: [...]}. */
    private static JsonObject page(JsonArray all, StubServer.Request r) {
        int from = (int) Math.min(r.getLong("page"), all.size());
        int to = (int) Math.min(from + Math.max(r.getLong("size"), 1), all.size());
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    private static JsonObject item(Event event) {
        JsonObject o = new JsonObject();
        o.addProperty("eventid", event.id);
        o.addProperty("title", event.title);
        o.addProperty("location", event.location);
        o.addProperty("membernum", "" + event.members.size());
        o.addProperty("mtagtype", event.mtagType);
        o.addProperty("stick", "0");
        o.addProperty("status", event.over());
        o.addProperty("poster", event.poster);
        o.addProperty("starttime", event.startTime);
        o.addProperty("endtime", event.endTime);
        return o;
    }

    private static Event find(long id) {
        for (Event event : events) {
            if (event.id == id) {
                return event;
            }
        }
        return null;
    }

    /** The school's events and the wiki's books. */
    private static void seed(SchoolData data) {
        long now = System.currentTimeMillis() / 1000;
        Event sports = addEvent("秋季运动会", "学校操场", "school", "<p>全校秋季运动会，欢迎报名。</p>", now - 3600, now + 7 * 86400);
        sports.comments.add(new String[] {"张老师", "请各班按时到场。"});
        Event concert = addEvent("新年音乐会", "学校礼堂", "league", "<p>新年音乐会节目征集。</p>", now + 86400, now + 30 * 86400);
        concert.comments.add(new String[] {"团委", "节目报名截止到月底。"});
        Event trip = addEvent("春游", "西山公园", "class", "<p>春游照片已上传。</p>", now - 60 * 86400, now - 59 * 86400);
        addPicture(data, trip);
        addBook("校史", "学校的历史", "");
        addBook("校园地图", "教学楼、食堂和宿舍的位置", "");
    }

    /** Adds an event on top of the school's list (it becomes the newest). */
    public static synchronized Event addEvent(String title, String location, String mtagType, String detail,
            long startTime, long endTime) {
        Event event = new Event();
        event.id = ++nextEventId;
        event.title = title;
        event.location = location;
        event.mtagType = mtagType;
        event.detail = detail;
        event.startTime = startTime;
        event.endTime = endTime;
        events.add(0, event);
        return event;
    }

    /** Adds a picture (a small PNG, served by the server) to the event's photos. */
    public static synchronized void addPicture(SchoolData data, Event event) {
        String name = "event_" + event.id + "_" + (event.pics.size() + 1) + ".png";
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data.server.storeFile(name, png.toByteArray());
        event.pics.add(data.server.fileUrl(name));
    }

    /** Adds a book to the wiki. */
    public static synchronized void addBook(String name, String note, String pic) {
        JsonObject book = new JsonObject();
        book.addProperty("name", name);
        book.addProperty("note", note);
        book.addProperty("pic", pic);
        books.add(book);
    }
}
