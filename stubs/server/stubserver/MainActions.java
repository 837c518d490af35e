package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's actions for the main screen (its menu, the update check) and the school's
 * news. Part of the stand-in for the app's API server (see StubServer).
 */
public final class MainActions {

    /** Menu types that belong to a class (my classes, homework, class table): not for role 2, who has no class. */
    private static final int[] CLASS_TYPES = {4, 5, 6};

    /** The school's news by category (the menu entry's name, sent as "smid"), newest first. */
    static final Map<String, List<JsonObject>> news = new LinkedHashMap<String, List<JsonObject>>();
    /** News bodies (HTML) by news id. */
    static final Map<Long, String> bodies = new LinkedHashMap<Long, String>();
    /** The newest version of the app on offer: code, version, url, note. */
    static final JsonObject latest = new JsonObject();
    private static long nextNewsId = 100;

    static void register(Map<String, StubServer.Action> actions, SchoolData data) {
        seed(data);
        // The menu a user sees: all the school's modules, less the class ones for a user without a class.
        actions.put("module/dynamic", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement module : data.modules) {
                int type = module.getAsJsonObject().get("type").getAsInt();
                if (r.getLong("role") != 2 || !isClassType(type)) {
                    reply.add(module);
                }
            }
            return StubServer.ok(reply);
        });
        // ac=news: a page of a category's list (smid, page = offset, size), or one item (newsid).
        actions.put("news/news", r -> {
            if (!r.get("newsid").isEmpty()) {
                String body = bodies.get(r.getLong("newsid"));
                if (body == null) {
                    return StubServer.fail("该新闻不存在");
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("newsid", r.getLong("newsid"));
                detail.addProperty("message", body);
                return StubServer.ok(detail);
            }
            List<JsonObject> items = news.get(r.get("smid"));
            items = items == null ? new ArrayList<JsonObject>() : items;
            int from = (int) Math.min(r.getLong("page"), items.size());
            int to = (int) Math.min(from + Math.max(r.getLong("size"), 1), items.size());
            JsonArray list = new JsonArray();
            for (JsonObject item : items.subList(from, to)) {
                list.add(item);
            }
            JsonObject page = new JsonObject();
            page.addProperty("hasNext", to < items.size());
            page.add("list", list);
            return StubServer.ok(page);
        });
        actions.put("version/check", r -> StubServer.ok(latest));
    }

    private static boolean isClassType(int type) {
        for (int classType : CLASS_TYPES) {
            if (classType == type) {
                return true;
            }
        }
        return false;
    }

    /** The school's menu and news, and the installed version as the newest. */
    private static void seed(SchoolData data) {
        data.addModule("校园公告", 1, "学校的通知公告");
        data.addModule("校园新闻", 1, "学校新闻");
        data.addModule("校园活动", 2, "报名参加学校的活动");
        data.addModule("校园论坛", 3, "同学们的讨论区");
        data.addModule("我的班级", 4, "班级动态、同学录");
        data.addModule("家庭作业", 5, "老师布置的作业");
        data.addModule("课程表", 6, "本周课程");
        data.addModule("校园百科", 7, "学校的百科知识");
        data.addModule("教育督导", 8, "向督导提问");
        data.addModule("使用帮助", 9, "");
        data.addModule("设置", 10, "清除缓存、意见反馈");
        data.addModule("翻转课堂", 12, "微课与课程订阅");
        data.server.storeFile("calendar.pdf", "%PDF-1.4 校历 2026-2027".getBytes(StandardCharsets.UTF_8));
        addNews(data, "校园公告", "关于寒假放假的通知", "<p>1月20日起放寒假。</p><p>附件：<a href=\""
                + data.server.fileUrl("calendar.pdf") + "\">校历.pdf</a></p>");
        for (int i = 1; i <= 25; i++) {
            addNews(data, "校园新闻", "校园新闻第" + i + "条", "<p>第" + i + "条新闻的正文。</p>");
        }
        setLatestVersion(data, 1, "1.0", null);
    }

    /** Adds a news item on top of its category (it becomes the newest); returns its id. */
    public static long addNews(SchoolData data, String category, String title, String body) {
        synchronized (data) {
            long id = ++nextNewsId;
            JsonObject item = new JsonObject();
            item.addProperty("newsid", id);
            item.addProperty("title", title);
            item.addProperty("smessage", body.replaceAll("<[^>]*>", ""));
            item.addProperty("stick", 0);
            item.addProperty("digest", "");
            item.addProperty("pic", "");
            item.addProperty("updatetime", System.currentTimeMillis() / 1000);
            List<JsonObject> items = news.get(category);
            if (items == null) {
                items = new ArrayList<JsonObject>();
                news.put(category, items);
            }
            items.add(0, item);
            bodies.put(id, body);
            return id;
        }
    }

    /** Offers a version of the app; its package (if given) is served for download. */
    public static void setLatestVersion(SchoolData data, int code, String version, byte[] apk) {
        synchronized (data) {
            latest.addProperty("code", code);
            latest.addProperty("version", version);
            latest.addProperty("note", "");
            latest.addProperty("url", "");
            if (apk != null) {
                String name = "weixiao_" + version + ".apk";
                data.server.storeFile(name, apk);
                latest.addProperty("url", data.server.fileUrl(name));
            }
        }
    }
}
