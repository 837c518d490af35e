package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The stand-in server's actions for classes (ac=Class, School/teachers, School/classAdmin, the
 * timetable ac=classtable and the teacher's class list ac=myclass / ac=class op=join|out), with the
 * school's classes, their members, join applications, latest notice and timetable in memory.
 * Classes themselves are the school's data (no request of the app creates one): two are seeded,
 * tests add their own with addClass.
 */
public final class ClassActions {

    /** A class of the school. */
    public static final class SchoolClass {
        public long cid;
        /** The class number ("3") and its start year ("2012"): the name is 2012级3班. */
        public String num;
        public String yeargrade;
        public String pic = "";
        public String note = "";
        /** 0 anybody joins at once, 1 by request, 2 nobody. */
        public int joinperm;
        /** Member uid → role name as the app's filter names it (老师, 学生, 家长). */
        public final Map<Long, String> members = new LinkedHashMap<Long, String>();
        public final Set<Long> admins = new LinkedHashSet<Long>();
        /** The latest notice: subject and dateline (seconds), or null. */
        public String newsSubject;
        public long newsDateline;
        public int homeworkCount;
        public int homeworkExpectedTime;
        /** Timetable: day "1".."7" (Monday first) → lesson "1".."10" → subject name. */
        public final Map<String, Map<String, String>> lessons = new LinkedHashMap<String, Map<String, String>>();

        public String name() {
            return yeargrade + "级" + num + "班";
        }
    }

    /** A join application: result 0 pending, 1 agreed, 2 refused. */
    public static final class Application {
        public long mappid;
        public long uid;
        public long cid;
        public String reason;
        public long dateline;
        public int result;
    }

    private static ClassActions current;

    final SchoolData data;
    public final Map<Long, SchoolClass> classes = new LinkedHashMap<Long, SchoolClass>();
    public final List<Application> applications = new ArrayList<Application>();
    private long nextCid = 100;
    private long nextMappid = 500;

    private ClassActions(SchoolData data) {
        this.data = data;
    }

    /** The running server's class data. */
    public static ClassActions get() {
        StubServer.start();
        return current;
    }

    /** Adds a class of the school; the dateline-free notice and timetable start empty. */
    public SchoolClass addClass(String num, String yeargrade, int joinperm) {
        synchronized (data) {
            SchoolClass c = new SchoolClass();
            c.cid = ++nextCid;
            c.num = num;
            c.yeargrade = yeargrade;
            c.joinperm = joinperm;
            classes.put(c.cid, c);
            return c;
        }
    }

    /** Puts a user into a class with the role his user type gives; admin makes him a class master. */
    public void addMember(SchoolClass c, long uid, boolean admin) {
        synchronized (data) {
            c.members.put(uid, roleName(data.users.get(uid)));
            if (admin) {
                c.admins.add(uid);
            }
            SchoolData.User user = data.users.get(uid);
            if (user != null && !user.role.has("cid")) {
                user.role.addProperty("cid", c.cid);
                user.role.addProperty("classname", c.name());
            }
        }
    }

    /** Queues a user's request to join a class, for its masters to review. */
    public Application apply(SchoolClass c, long uid, String reason) {
        synchronized (data) {
            Application a = new Application();
            a.mappid = ++nextMappid;
            a.uid = uid;
            a.cid = c.cid;
            a.reason = reason;
            a.dateline = System.currentTimeMillis() / 1000;
            applications.add(a);
            return a;
        }
    }

    private void removeMember(SchoolClass c, long uid) {
        c.members.remove(uid);
        c.admins.remove(uid);
        SchoolData.User user = data.users.get(uid);
        if (user != null && user.role.has("cid") && user.role.get("cid").getAsLong() == c.cid) {
            user.role.remove("cid");
            user.role.remove("classname");
        }
    }

    static String roleName(SchoolData.User user) {
        int type = user == null || !user.role.has("usertype") ? 0 : user.role.get("usertype").getAsInt();
        return type == 7 || type == 9 ? "老师" : type == 6 ? "家长" : "学生";
    }

    private String realName(long uid) {
        SchoolData.User user = data.users.get(uid);
        if (user == null) {
            return "";
        }
        return user.profile.has("name") && !user.profile.get("name").getAsString().isEmpty()
                ? user.profile.get("name").getAsString() : user.username;
    }

    private String avatar(long uid) {
        SchoolData.User user = data.users.get(uid);
        return user != null && user.profile.has("avatar") ? user.profile.get("avatar").getAsString() : "";
    }

    private boolean isAdminSomewhere(long uid) {
        for (SchoolClass c : classes.values()) {
            if (c.admins.contains(uid)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject lesson(SchoolClass c, String day, String section, String subject) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.cid + "_" + day + "_" + section);
        o.addProperty("classid", "" + c.cid);
        o.addProperty("classname", c.name());
        o.addProperty("location", c.name());
        o.addProperty("section", section);
        o.addProperty("subjectid", "" + Math.abs(subject.hashCode()));
        o.addProperty("subjectname", subject);
        o.addProperty("term", "1");
        o.addProperty("week", day);
        o.addProperty("year", c.yeargrade);
        return o;
    }

    /** Today's day key ("1" Monday .. "7" Sunday) in the school's zone. */
    public static String today() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        int day = c.get(Calendar.DAY_OF_WEEK);
        return "" + (day == Calendar.SUNDAY ? 7 : day - 1);
    }

    private JsonObject classJson(SchoolClass c) {
        JsonObject o = new JsonObject();
        o.addProperty("tagid", "" + c.cid);
        o.addProperty("tagname", c.name());
        o.addProperty("pic", c.pic);
        o.addProperty("intro", c.note);
        o.addProperty("membernum", c.members.size());
        return o;
    }

    static void register(Map<String, StubServer.Action> actions, final SchoolData data) {
        final ClassActions s = new ClassActions(data);
        current = s;
        SchoolClass one = s.addClass("1", "2012", 1);
        one.note = "团结 勤奋 求实 创新";
        one.newsSubject = "开学典礼通知";
        one.newsDateline = 1378000000L;
        Map<String, String> monday = new LinkedHashMap<String, String>();
        monday.put("1", "语文");
        monday.put("2", "数学");
        one.lessons.put("1", monday);
        s.addClass("2", "2013", 0);

        actions.put("class/getmyclass", r -> {
            long uid = r.getLong("uid");
            JsonArray list = new JsonArray();
            for (SchoolClass c : s.classes.values()) {
                if (c.members.containsKey(uid)) {
                    JsonObject o = s.classJson(c);
                    o.addProperty("grade", c.admins.contains(uid) ? 3 : 2);
                    list.add(o);
                }
            }
            int pending = 0;
            String lastApply = "0";
            for (Application a : s.applications) {
                SchoolClass c = s.classes.get(a.cid);
                if (a.result == 0 && c.admins.contains(uid)) {
                    pending++;
                    lastApply = s.realName(a.uid) + "申请加入" + c.name();
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("grade", s.isAdminSomewhere(uid) ? 1 : 0);
            message.addProperty("count", "" + pending);
            message.addProperty("lastApply", lastApply);
            message.add("list", list);
            return StubServer.ok(message);
        });
        actions.put("class/classdetail", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null) {
                return StubServer.fail("班级不存在");
            }
            JsonObject message = new JsonObject();
            JsonObject cls = new JsonObject();
            cls.addProperty("name", c.name());
            cls.addProperty("intro", c.note);
            cls.addProperty("pic", c.pic);
            cls.addProperty("joinperm", c.joinperm);
            message.add("class", cls);
            JsonObject news = new JsonObject();
            if (c.newsSubject != null) {
                news.addProperty("subject", c.newsSubject);
                news.addProperty("dateline", c.newsDateline);
            }
            message.add("news", news);
            JsonObject member = new JsonObject();
            JsonArray names = new JsonArray();
            for (Long uid : c.members.keySet()) {
                names.add(s.realName(uid));
            }
            member.add("list", names);
            member.addProperty("count", "" + c.members.size());
            message.add("member", member);
            JsonObject homework = new JsonObject();
            homework.addProperty("count", c.homeworkCount);
            homework.addProperty("expectedtime", c.homeworkExpectedTime);
            message.add("homework", homework);
            JsonObject table = new JsonObject();
            Map<String, String> today = c.lessons.get(today());
            if (today != null) {
                for (Map.Entry<String, String> e : today.entrySet()) {
                    table.add(e.getKey(), s.lesson(c, today(), e.getKey(), e.getValue()));
                }
            }
            message.add("classtable", table);
            message.addProperty("admin", c.admins.contains(r.getLong("uid")) ? 1 : 0);
            return StubServer.ok(message);
        });
        actions.put("class/getclasssetting", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null) {
                return StubServer.fail("班级不存在");
            }
            JsonObject message = new JsonObject();
            message.addProperty("note", c.note);
            message.addProperty("pic", c.pic);
            message.addProperty("joinperm", c.joinperm);
            return StubServer.ok(message);
        });
        actions.put("class/getallclass", r -> {
            long uid = r.getLong("uid");
            String yeargrade = r.get("yeargrade");
            JsonArray list = new JsonArray();
            for (SchoolClass c : s.classes.values()) {
                if (yeargrade.isEmpty() || "0".equals(yeargrade) || yeargrade.equals(c.yeargrade)) {
                    JsonObject o = s.classJson(c);
                    o.addProperty("joined", c.members.containsKey(uid) ? 1 : 0);
                    list.add(o);
                }
            }
            return StubServer.ok(list);
        });
        actions.put("class/getyeargrade", r -> {
            JsonArray list = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("yeargrade", "0");
            all.addProperty("name", "全部");
            list.add(all);
            Set<String> seen = new LinkedHashSet<String>();
            for (SchoolClass c : s.classes.values()) {
                if (seen.add(c.yeargrade)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("yeargrade", c.yeargrade);
                    o.addProperty("name", c.yeargrade + "级");
                    list.add(o);
                }
            }
            return StubServer.ok(list);
        });
        actions.put("class/joinclass", r -> {
            long uid = r.getLong("uid");
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || data.users.get(uid) == null) {
                return StubServer.fail("班级不存在");
            }
            if (c.members.containsKey(uid)) {
                return StubServer.fail("你已经是该班级的成员");
            }
            if (c.joinperm == 2) {
                return StubServer.fail("该班级不允许加入");
            }
            if (c.joinperm == 0) {
                s.addMember(c, uid, false);
                return StubServer.ok("加入班级成功");
            }
            for (Application a : s.applications) {
                if (a.uid == uid && a.cid == c.cid && a.result == 0) {
                    return StubServer.fail("你已申请加入该班级，请等待审核");
                }
            }
            s.apply(c, uid, r.get("reason"));
            return StubServer.ok("申请已发送，请等待班级管理员审核");
        });
        actions.put("class/quit", r -> {
            long uid = r.getLong("uid");
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || !c.members.containsKey(uid)) {
                return StubServer.fail("你不是该班级的成员");
            }
            s.removeMember(c, uid);
            return StubServer.ok("已退出班级");
        });
        actions.put("class/members", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null) {
                return StubServer.fail("班级不存在");
            }
            int role = (int) (r.get("role").isEmpty() ? -1 : r.getLong("role"));
            String wanted = role == 7 ? "老师" : role == 0 ? "学生" : role == 6 ? "家长" : null;
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, String> m : c.members.entrySet()) {
                if (wanted != null && !wanted.equals(m.getValue())) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("tagid", c.cid);
                o.addProperty("mtagtype", "3_class");
                o.addProperty("grade", c.admins.contains(m.getKey()) ? 1 : 0);
                o.addProperty("role", m.getValue());
                o.addProperty("uid", m.getKey());
                SchoolData.User user = data.users.get(m.getKey());
                o.addProperty("username", user == null ? "" : user.username);
                o.addProperty("name", s.realName(m.getKey()));
                o.addProperty("avatar", s.avatar(m.getKey()));
                list.add(o);
            }
            return StubServer.ok(list);
        });
        actions.put("class/remove", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || !c.admins.contains(r.getLong("uid"))) {
                return StubServer.fail("你没有管理该班级的权限");
            }
            if (!c.members.containsKey(r.getLong("rid"))) {
                return StubServer.fail("该用户不是班级成员");
            }
            s.removeMember(c, r.getLong("rid"));
            return StubServer.ok("已移出班级");
        });
        actions.put("class/classapply", r -> {
            long uid = r.getLong("uid");
            int page = (int) r.getLong("page");
            int size = (int) r.getLong("size");
            List<Application> mine = new ArrayList<Application>();
            for (Application a : s.applications) {
                if (s.classes.get(a.cid).admins.contains(uid)) {
                    mine.add(0, a);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = page * size; i < mine.size() && (size <= 0 || i < (page + 1) * size); i++) {
                Application a = mine.get(i);
                SchoolClass c = s.classes.get(a.cid);
                JsonObject o = new JsonObject();
                o.addProperty("mappid", a.mappid);
                o.addProperty("result", a.result);
                o.addProperty("processed", a.result == 0 ? 0 : 1);
                o.addProperty("grade", c.name());
                o.addProperty("dateline", a.dateline);
                o.addProperty("description", a.reason);
                o.addProperty("uid", a.uid);
                o.addProperty("realname", s.realName(a.uid));
                o.addProperty("avatar", s.avatar(a.uid));
                o.addProperty("msg", s.realName(a.uid) + "申请加入" + c.name());
                list.add(o);
            }
            return StubServer.ok(list);
        });
        actions.put("class/audit", r -> {
            Application found = null;
            for (Application a : s.applications) {
                if (a.mappid == r.getLong("appId")) {
                    found = a;
                }
            }
            if (found == null || !s.classes.get(found.cid).admins.contains(r.getLong("uid"))) {
                return StubServer.fail("申请不存在");
            }
            if (found.result != 0) {
                return StubServer.fail("该申请已处理");
            }
            if (r.getLong("agree") == 1) {
                found.result = 1;
                s.addMember(s.classes.get(found.cid), found.uid, false);
                return StubServer.ok("已同意该申请");
            }
            found.result = 2;
            return StubServer.ok("已拒绝该申请");
        });
        actions.put("class/setclassnote", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || !c.admins.contains(r.getLong("uid"))) {
                return StubServer.fail("你没有管理该班级的权限");
            }
            c.note = r.get("note");
            return StubServer.ok("保存成功");
        });
        actions.put("class/setclassjoinperm", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            long perm = r.getLong("perm");
            if (c == null || !c.admins.contains(r.getLong("uid")) || perm < 0 || perm > 2) {
                return StubServer.fail("你没有管理该班级的权限");
            }
            c.joinperm = (int) perm;
            return StubServer.ok("保存成功");
        });
        actions.put("class/setclassavatar", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || !c.admins.contains(r.getLong("uid"))) {
                return StubServer.fail("你没有管理该班级的权限");
            }
            byte[] file = r.files.get("avatar");
            if (file == null || file.length == 0) {
                return StubServer.fail("上传失败");
            }
            data.server.storeFile("class_avatar_" + c.cid, file);
            c.pic = data.server.fileUrl("class_avatar_" + c.cid);
            return StubServer.ok(c.pic);
        });
        actions.put("school/teachers", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null) {
                return StubServer.fail("班级不存在");
            }
            JsonArray list = new JsonArray();
            for (SchoolData.User user : data.users.values()) {
                if ("老师".equals(roleName(user))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", user.uid);
                    o.addProperty("grade", c.admins.contains(user.uid) ? 0 : -1);
                    o.addProperty("name", s.realName(user.uid));
                    o.addProperty("avatar", s.avatar(user.uid));
                    list.add(o);
                }
            }
            JsonObject message = new JsonObject();
            message.add("list", list);
            message.addProperty("count", list.size());
            message.addProperty("page", 0);
            message.addProperty("size", list.size());
            message.addProperty("hasNext", false);
            return StubServer.ok(message);
        });
        actions.put("school/classadmin", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            SchoolData.User other = data.users.get(r.getLong("oUid"));
            if (c == null || other == null) {
                return StubServer.fail("班级不存在");
            }
            if (r.getLong("type") == 1) {
                if (!c.members.containsKey(other.uid)) {
                    s.addMember(c, other.uid, false);
                }
                c.admins.add(other.uid);
                return StubServer.ok("已设为班级管理员");
            }
            c.admins.remove(other.uid);
            return StubServer.ok("已取消班级管理员");
        });
        actions.put("classtable/", r -> {
            long cid = r.getLong("classid");
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (cid == 0 && user != null && user.role.has("cid")) {
                cid = user.role.get("cid").getAsLong();
            }
            SchoolClass c = s.classes.get(cid);
            if (c == null) {
                return StubServer.fail("班级不存在");
            }
            JsonObject kcbvalue = new JsonObject();
            for (Map.Entry<String, Map<String, String>> day : c.lessons.entrySet()) {
                JsonObject lessons = new JsonObject();
                for (Map.Entry<String, String> e : day.getValue().entrySet()) {
                    lessons.add(e.getKey(), s.lesson(c, day.getKey(), e.getKey(), e.getValue()));
                }
                kcbvalue.add(day.getKey(), lessons);
            }
            JsonObject message = new JsonObject();
            message.add("kcbvalue", kcbvalue);
            message.addProperty("term", (int) Math.max(1, r.getLong("term")));
            return StubServer.ok(message);
        });
        actions.put("myclass/teacher", r -> {
            long uid = r.getLong("uid");
            JsonArray list = new JsonArray();
            for (SchoolClass c : s.classes.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", c.num);
                o.addProperty("cid", "" + c.cid);
                o.addProperty("yeargrade", c.yeargrade);
                o.addProperty("joined", c.members.containsKey(uid) ? 1 : 0);
                o.addProperty("membernum", c.members.size());
                list.add(o);
            }
            return StubServer.ok(list.toString());
        });
        actions.put("class/join", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || data.users.get(r.getLong("uid")) == null) {
                return StubServer.fail("班级不存在");
            }
            if (c.members.containsKey(r.getLong("uid"))) {
                return StubServer.fail("你已经是该班级的成员");
            }
            s.addMember(c, r.getLong("uid"), false);
            return StubServer.ok("导入班级成功");
        });
        actions.put("class/out", r -> {
            SchoolClass c = s.classes.get(r.getLong("cid"));
            if (c == null || !c.members.containsKey(r.getLong("uid"))) {
                return StubServer.fail("你不是该班级的成员");
            }
            s.removeMember(c, r.getLong("uid"));
            return StubServer.ok("已离开班级");
        });
    }
}
