/*
 * Holds the flipped-classroom and inspector data of one school in the instance that register
 * creates, stores in the static current and seeds, then maps each action name to one of that
 * instance's methods, which read and change its maps and lists in place. addInspector reaches the
 * instance through current, so register must run first; seed calls it only after current is set. A
 * lesson's video, thread and posts share one id built from school, grade, course and lesson
 * (school 11, grade 7, course 2, lesson 1 gives 11000+700+20+1 = 11721), and view and comment look
 * posts up by that id. Lists are paged by an item offset "page" and a "size" that falls back to
 * 10.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's actions for the flipped classroom (ac=FlippedClassroom, School/profile) and
 * the education inspectors (ac=SchoolInspector). See StubServer.
 * <p>
 * The school's catalogue (regions, schools, grades, courses, lesson videos), its inspector topic
 * pages and one inspector account are the school's own data, which no request of the app creates:
 * they are seeded here. Subscriptions, comments, questions, answers and inspector profile changes
 * are made by the app's requests.
 */
public final class OverturnActions {

    /** A 1x1 PNG, served as school logos and lesson pictures. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /** The start of an MP4 file (its ftyp box), served as the lesson videos. */
    private static final byte[] MP4 = "\0\0\0\u0018ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.ISO_8859_1);

    private static OverturnActions current;

    private final SchoolData data;

    // 督学
    /** Inspector profiles by uid: name, job, company, tel, email, duty, photo. */
    private final Map<Long, JsonObject> inspectors = new LinkedHashMap<Long, JsonObject>();
    /** Questions asked to the inspectors, oldest first (EduinQuestionEntity fields). */
    private final List<JsonObject> questions = new ArrayList<JsonObject>();
    /** The inspection topic pages: title, message (HTML). */
    private final JsonArray topics = new JsonArray();
    private long nextQuestionId = 300;
    private int nextPhoto = 1;

    // 翻转课堂
    private final JsonArray regions = new JsonArray();
    /** Schools by id: id, name, logo, intro, with the region ids kept apart. */
    private final Map<Long, JsonObject> schools = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, long[]> schoolRegions = new LinkedHashMap<Long, long[]>();
    private final Map<Long, String> grades = new LinkedHashMap<Long, String>();
    private final Map<Long, String> courses = new LinkedHashMap<Long, String>();
    /** Lesson videos by id (OverturnClassEntity fields). */
    private final Map<Long, JsonObject> videos = new LinkedHashMap<Long, JsonObject>();
    /** Each video's thread (tid, subject, message = video address, pic), by video id. */
    private final Map<Long, JsonObject> threads = new LinkedHashMap<Long, JsonObject>();
    /** Posts by thread id, oldest first (ReplyEntity fields). */
    private final Map<Long, List<JsonObject>> posts = new LinkedHashMap<Long, List<JsonObject>>();
    /** Subscriptions (OverturnSubjectEntity fields), with the subscriber's uid under "uid". */
    private final List<JsonObject> subscriptions = new ArrayList<JsonObject>();
    private long nextSubscription = 1;
    private long nextPid = 1;

    private OverturnActions(SchoolData data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Action> actions, SchoolData data) {
        OverturnActions a = new OverturnActions(data);
        current = a;
        a.seed();
        actions.put("schoolinspector/models", a::models);
        actions.put("schoolinspector/interactions", a::interactions);
        actions.put("schoolinspector/ask", a::ask);
        actions.put("schoolinspector/profile", a::inspectorProfile);
        actions.put("schoolinspector/unansweredquestions", a::unanswered);
        actions.put("schoolinspector/answer", a::answer);
        actions.put("schoolinspector/updateprofile", a::updateProfile);
        actions.put("flippedclassroom/regions", r -> StubServer.ok(a.regions));
        actions.put("flippedclassroom/schools", a::schools);
        actions.put("flippedclassroom/grades", a::grades);
        actions.put("flippedclassroom/courses", a::courses);
        actions.put("flippedclassroom/videos", a::videos);
        actions.put("flippedclassroom/view", a::view);
        actions.put("flippedclassroom/comment", a::comment);
        actions.put("flippedclassroom/mycourses", a::myCourses);
        actions.put("flippedclassroom/subscribe", a::subscribe);
        actions.put("flippedclassroom/unsubscribe", a::unsubscribe);
        actions.put("school/profile", a::school);
    }

    /**
     * Makes an account an education inspector of the school (role 2), with its inspector
     * profile; for a test's own arrangement.
     */
    public static SchoolData.User addInspector(SchoolData data, String username, String name, String job,
            String company) {
        synchronized (data) {
            SchoolData.User user = data.addUser(username, "123456", "");
            user.profile.addProperty("name", name);
            user.role.addProperty("role", 2);
            JsonObject profile = new JsonObject();
            profile.addProperty("name", name);
            profile.addProperty("job", job);
            profile.addProperty("company", company);
            profile.addProperty("tel", "");
            profile.addProperty("email", "");
            profile.addProperty("duty", "");
            profile.addProperty("photo", "");
            current.inspectors.put(user.uid, profile);
            return user;
        }
    }

    private void seed() {
        String[][] pages = {
                {"督学通知", "<p>本学期责任督学将于每月第一周到校督导。</p>"},
                {"督学标准", "<p>督导内容：办学行为、课程开设、安全管理。</p>"},
                {"督学流程", "<p>听课、查阅资料、座谈、反馈。</p>"},
                {"督学结果", "<p>上月督导结果：各项工作符合要求。</p>"},
                {"督学制度", "<p>责任督学挂牌督导制度。</p>"}};
        for (String[] page : pages) {
            JsonObject topic = new JsonObject();
            topic.addProperty("title", page[0]);
            topic.addProperty("message", page[1]);
            topics.add(topic);
        }
        SchoolData.User inspector = addInspector(data, "duxue", "王督学", "责任督学", "区教育督导室");
        inspectors.get(inspector.uid).addProperty("tel", "010-62000000");
        inspectors.get(inspector.uid).addProperty("duty", "负责学校办学行为的日常督导。");

        regions.add(region(1, "北京市", region(101, "海淀区"), region(102, "朝阳区")));
        regions.add(region(2, "上海市", region(201, "浦东新区")));
        addSchool(11, "海淀实验中学", 1, 101);
        addSchool(12, "朝阳第二中学", 1, 102);
        addSchool(21, "浦东第一中学", 2, 201);
        grades.put(7L, "七年级");
        grades.put(8L, "八年级");
        grades.put(9L, "九年级");
        courses.put(1L, "语文");
        courses.put(2L, "数学");
        courses.put(3L, "英语");
        long now = System.currentTimeMillis() / 1000;
        for (long school : schools.keySet()) {
            for (long grade : grades.keySet()) {
                for (long course : courses.keySet()) {
                    for (int lesson = 1; lesson <= 2; lesson++) {
                        long id = school * 1000 + grade * 100 + course * 10 + lesson;
                        String name = grades.get(grade) + courses.get(course) + " 第" + lesson + "课";
                        data.server.storeFile("lesson_" + id + ".mp4", MP4);
                        data.server.storeFile("lesson_" + id + ".png", PNG);
                        JsonObject video = new JsonObject();
                        video.addProperty("id", id);
                        video.addProperty("name", name);
                        video.addProperty("grade_id", grade);
                        video.addProperty("subject_id", course);
                        video.addProperty("thread_id", id);
                        video.addProperty("sid", school);
                        video.addProperty("status", 1);
                        video.addProperty("pic", data.server.fileUrl("lesson_" + id + ".png"));
                        video.addProperty("course", courses.get(course));
                        video.addProperty("create_time", now);
                        video.addProperty("update_time", now);
                        video.addProperty("subject", name);
                        video.addProperty("teacher_name", courses.get(course) + "老师");
                        video.addProperty("video_size", MP4.length);
                        video.addProperty("video_time", "00:1" + lesson + ":00");
                        videos.put(id, video);
                        JsonObject thread = new JsonObject();
                        thread.addProperty("tid", id);
                        thread.addProperty("subject", name);
                        thread.addProperty("message", data.server.fileUrl("lesson_" + id + ".mp4"));
                        thread.addProperty("pic", data.server.fileUrl("lesson_" + id + ".png"));
                        threads.put(id, thread);
                        List<JsonObject> list = new ArrayList<JsonObject>();
                        list.add(post(0, courses.get(course) + "老师", "请同学们课前观看视频，完成课后练习。", now));
                        posts.put(id, list);
                    }
                }
            }
        }
    }

    private static JsonObject region(int id, String name, JsonObject... children) {
        JsonObject region = new JsonObject();
        region.addProperty("id", id);
        region.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            list.add(child);
        }
        region.add("list", list);
        return region;
    }

    private void addSchool(long id, String name, long province, long city) {
        data.server.storeFile("school_" + id + ".png", PNG);
        JsonObject school = new JsonObject();
        school.addProperty("id", id);
        school.addProperty("name", name);
        school.addProperty("logo", data.server.fileUrl("school_" + id + ".png"));
        school.addProperty("intro", name + "开设翻转课堂，各年级课程视频在线观看。");
        schools.put(id, school);
        schoolRegions.put(id, new long[] {province, city});
    }

    private JsonObject post(long uid, String username, String message, long dateline) {
        JsonObject post = new JsonObject();
        post.addProperty("pid", nextPid++);
        post.addProperty("uid", uid);
        post.addProperty("username", username);
        post.addProperty("message", message);
        post.addProperty("dateline", dateline);
        post.addProperty("avatar", uid > 0 ? data.server.fileUrl("avatar_" + uid) : "");
        post.addProperty("pic", "");
        post.addProperty("ext", "");
        return post;
    }

    private static JsonArray page(List<JsonObject> items, StubServer.Request r) {
        int start = (int) Math.max(0, r.getLong("page"));
        int size = (int) (r.getLong("size") > 0 ? r.getLong("size") : 10);
        JsonArray page = new JsonArray();
        for (int i = start; i < items.size() && i < start + size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // 督学

    private JsonObject models(StubServer.Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement topic : topics) {
            list.add(topic.getAsJsonObject());
        }
        return StubServer.ok(page(list, r));
    }

    /** The inspectors and a page of all questions, newest first. */
    private JsonObject interactions(StubServer.Request r) {
        JsonArray gallery = new JsonArray();
        for (Map.Entry<Long, JsonObject> entry : inspectors.entrySet()) {
            JsonObject inspector = new JsonObject();
            inspector.addProperty("uid", entry.getKey());
            for (String key : new String[] {"name", "job", "company", "photo"}) {
                inspector.addProperty(key, text(entry.getValue(), key));
            }
            gallery.add(inspector);
        }
        List<JsonObject> newest = new ArrayList<JsonObject>(questions);
        java.util.Collections.reverse(newest);
        JsonObject list = new JsonObject();
        list.add("list", page(newest, r));
        JsonObject reply = new JsonObject();
        reply.add("inspectors", gallery);
        reply.add("interractions", list);
        return StubServer.ok(reply);
    }

    private JsonObject ask(StubServer.Request r) {
        SchoolData.User user = data.users.get(r.getLong("uid"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (!inspectors.containsKey(r.getLong("aid"))) {
            return StubServer.fail("督学不存在");
        }
        if (r.get("message").trim().isEmpty()) {
            return StubServer.fail("请输入问题");
        }
        JsonObject question = new JsonObject();
        question.addProperty("uid", user.uid);
        question.addProperty("username", user.username);
        question.addProperty("replyid", ++nextQuestionId);
        question.addProperty("message", r.get("message"));
        question.addProperty("answer", "");
        question.addProperty("updatetime", System.currentTimeMillis() / 1000);
        question.addProperty("sid", r.get("sid"));
        question.addProperty("aimuid", String.valueOf(r.getLong("aid")));
        question.addProperty("answertime", 0);
        questions.add(question);
        return StubServer.ok("提问成功，请等待督学回答");
    }

    private JsonObject inspectorProfile(StubServer.Request r) {
        JsonObject profile = inspectors.get(r.getLong("uid"));
        return profile == null ? StubServer.fail("督学不存在") : StubServer.ok(profile);
    }

    /** The inspector's unanswered questions, oldest first. */
    private JsonObject unanswered(StubServer.Request r) {
        if (!inspectors.containsKey(r.getLong("uid"))) {
            return StubServer.fail("您不是督学");
        }
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject question : questions) {
            if (text(question, "aimuid").equals(String.valueOf(r.getLong("uid"))) && text(question, "answer").isEmpty()) {
                open.add(question);
            }
        }
        return StubServer.ok(page(open, r));
    }

    private JsonObject answer(StubServer.Request r) {
        if (r.get("message").trim().isEmpty()) {
            return StubServer.fail("请输入回答内容");
        }
        for (JsonObject question : questions) {
            if (question.get("replyid").getAsLong() == r.getLong("rid")
                    && question.get("uid").getAsLong() == r.getLong("aid")
                    && text(question, "aimuid").equals(String.valueOf(r.getLong("uid")))) {
                question.addProperty("answer", r.get("message"));
                question.addProperty("answertime", System.currentTimeMillis() / 1000);
                return StubServer.ok("回答成功");
            }
        }
        return StubServer.fail("问题不存在");
    }

    /** Sets the fields sent with a value (blank ones are left as they are) and the photo, if any. */
    private JsonObject updateProfile(StubServer.Request r) {
        JsonObject profile = inspectors.get(r.getLong("uid"));
        if (profile == null) {
            return StubServer.fail("您不是督学");
        }
        for (String key : new String[] {"tel", "job", "company", "duty", "email"}) {
            if (!r.get(key).isEmpty()) {
                profile.addProperty(key, r.get(key));
            }
        }
        byte[] photo = r.files.get("photo");
        if (photo != null) {
            String name = "inspector_" + r.getLong("uid") + "_" + nextPhoto++ + ".png";
            data.server.storeFile(name, photo);
            profile.addProperty("photo", data.server.fileUrl(name));
        }
        return StubServer.ok("修改成功");
    }

    // 翻转课堂

    /** Schools of a region (a province or a city id; 0 = all). */
    private JsonObject schools(StubServer.Request r) {
        long region = r.getLong("region");
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, JsonObject> entry : schools.entrySet()) {
            long[] ids = schoolRegions.get(entry.getKey());
            if (region == 0 || ids[0] == region || ids[1] == region) {
                list.add(entry.getValue());
            }
        }
        return StubServer.ok(list);
    }

    private JsonObject grades(StubServer.Request r) {
        if (!schools.containsKey(r.getLong("school"))) {
            return StubServer.fail("学校不存在");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> grade : grades.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", grade.getKey());
            item.addProperty("name", grade.getValue());
            list.add(item);
        }
        return StubServer.ok(list);
    }

    private JsonObject findSubscription(long uid, long school, long grade, long course) {
        for (JsonObject s : subscriptions) {
            if (s.get("uid").getAsLong() == uid && s.get("school_id").getAsLong() == school
                    && s.get("grade_id").getAsLong() == grade && s.get("subject_id").getAsLong() == course) {
                return s;
            }
        }
        return null;
    }

    /** The grade's courses, each marked subscribe 1 when the user subscribed to it. */
    private JsonObject courses(StubServer.Request r) {
        long school = r.getLong("school");
        long grade = r.getLong("grade");
        if (!schools.containsKey(school) || !grades.containsKey(grade)) {
            return StubServer.fail("年级不存在");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> course : courses.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", course.getKey());
            item.addProperty("name", course.getValue());
            item.addProperty("subscribe", findSubscription(r.getLong("uid"), school, grade, course.getKey()) == null ? 0 : 1);
            list.add(item);
        }
        return StubServer.ok(list);
    }

    private JsonObject videos(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject video : videos.values()) {
            if (video.get("sid").getAsLong() == r.getLong("school") && video.get("grade_id").getAsLong() == r.getLong("grade")
                    && video.get("subject_id").getAsLong() == r.getLong("course")) {
                list.add(video);
            }
        }
        return StubServer.ok(list);
    }

    /** A lesson: its video, its thread and a page of the thread's posts (page = posts already loaded). */
    private JsonObject view(StubServer.Request r) {
        JsonObject video = videos.get(r.getLong("vid"));
        if (video == null) {
            return StubServer.fail("课程不存在");
        }
        List<JsonObject> all = posts.get(r.getLong("vid"));
        JsonObject page = new JsonObject();
        page.add("list", page(all, r));
        page.addProperty("count", all.size());
        page.addProperty("page", r.getLong("page"));
        page.addProperty("size", r.getLong("size"));
        JsonObject detail = new JsonObject();
        detail.add("video", video);
        detail.add("thread", threads.get(r.getLong("vid")));
        detail.add("posts", page);
        return StubServer.ok(detail);
    }

    /** A comment on a lesson (pid 0) or a reply to one of its posts, which it quotes. */
    private JsonObject comment(StubServer.Request r) {
        SchoolData.User user = data.users.get(r.getLong("uid"));
        List<JsonObject> list = posts.get(r.getLong("tid"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (list == null) {
            return StubServer.fail("课程不存在");
        }
        if (r.get("message").trim().isEmpty()) {
            return StubServer.fail("请输入回复内容");
        }
        String message = r.get("message");
        if (r.getLong("pid") != 0) {
            JsonObject quoted = null;
            for (JsonObject post : list) {
                if (post.get("pid").getAsLong() == r.getLong("pid")) {
                    quoted = post;
                }
            }
            if (quoted == null) {
                return StubServer.fail("回复的帖子不存在");
            }
            message = "<div class=\"quote\"><span class=\"q\">回复 " + text(quoted, "username") + ": "
                    + text(quoted, "message").replaceAll(".*</span></div>", "") + "</span></div>" + message;
        }
        JsonObject post = post(user.uid, user.username, message, System.currentTimeMillis() / 1000);
        post.addProperty("num", list.size() + 1);
        post.addProperty("tid", r.getLong("tid"));
        list.add(post);
        return StubServer.ok(post);
    }

    private JsonObject myCourses(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : subscriptions) {
            if (s.get("uid").getAsLong() == r.getLong("uid")) {
                list.add(s);
            }
        }
        return StubServer.ok(list);
    }

    /** Subscribes the user to each course of the comma separated "course". */
    private JsonObject subscribe(StubServer.Request r) {
        long uid = r.getLong("uid");
        long school = r.getLong("school");
        long grade = r.getLong("grade");
        if (!data.users.containsKey(uid)) {
            return StubServer.fail("请先登录");
        }
        if (!schools.containsKey(school) || !grades.containsKey(grade)) {
            return StubServer.fail("年级不存在");
        }
        List<Long> ids = new ArrayList<Long>();
        for (String id : r.get("course").split(",")) {
            try {
                ids.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                return StubServer.fail("课程不存在");
            }
            if (!courses.containsKey(ids.get(ids.size() - 1))) {
                return StubServer.fail("课程不存在");
            }
        }
        for (long course : ids) {
            if (findSubscription(uid, school, grade, course) == null) {
                JsonObject s = new JsonObject();
                s.addProperty("id", nextSubscription++);
                s.addProperty("uid", uid);
                s.addProperty("grade_id", grade);
                s.addProperty("school_id", school);
                s.addProperty("subject_id", course);
                s.addProperty("grade_name", grades.get(grade));
                s.addProperty("subject_name", courses.get(course));
                s.addProperty("school_name", text(schools.get(school), "name"));
                s.addProperty("mobile", r.get("mobile"));
                s.addProperty("reason", r.get("reason"));
                subscriptions.add(s);
            }
        }
        return StubServer.ok("订阅申请已通过，可在翻转课堂中观看课程");
    }

    private JsonObject unsubscribe(StubServer.Request r) {
        for (Iterator<JsonObject> it = subscriptions.iterator(); it.hasNext();) {
            JsonObject s = it.next();
            if (s.get("id").getAsLong() == r.getLong("rid") && s.get("uid").getAsLong() == r.getLong("uid")) {
                it.remove();
                return StubServer.ok("已取消订阅");
            }
        }
        return StubServer.fail("科目不存在");
    }

    /** A school's name, logo and intro (sid = the school's id). */
    private JsonObject school(StubServer.Request r) {
        JsonObject school = schools.get(r.getLong("sid"));
        return school == null ? StubServer.fail("学校不存在") : StubServer.ok(school);
    }
}
