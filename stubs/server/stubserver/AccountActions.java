package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's actions for sign-up, the own profile, passwords and privacy (see StubServer).
 * An SMS code the server "sent" is kept in data.codes under the mobile number.
 */
final class AccountActions {

    /** Profile fields a Profile update or setup may set (the keys ProfileEntity reads). */
    private static final String[] TEXT_FIELDS = {"name", "blood", "birthprovince", "birthcity", "resideprovince",
            "residecity", "spacenote", "studentid", "email", "mobile", "qq", "msn"};
    private static final String[] NUMBER_FIELDS = {"sex", "birthyear", "birthmonth", "birthday"};

    /** The privacy groups (type, title) and their fields (type, title, profile key). */
    private static final String[][][] PRIVACY = {
            {{"base", "基本信息"}, {"birth", "生日", "birthyear"}, {"birthplace", "出生地", "birthprovince"},
                    {"reside", "居住地", "resideprovince"}, {"blood", "血型", "blood"}},
            {{"contact", "联系方式"}, {"mobile", "手机", "mobile"}, {"email", "邮箱", "email"},
                    {"qq", "QQ", "qq"}, {"msn", "MSN", "msn"}}};

    static void register(Map<String, StubServer.Action> actions, final SchoolData data) {
        registerClassLists(actions, data);
        final Set<String> verified = new HashSet<String>();
        // privacy choice by uid, then "group/field"
        final Map<Long, Map<String, Integer>> privacy = new HashMap<Long, Map<String, Integer>>();

        actions.put("register/code", r -> {
            String mobile = r.get("mobile");
            if (mobile.isEmpty()) {
                return StubServer.fail("请输入手机号");
            }
            if (data.findByName(mobile) != null) {
                return StubServer.fail("该手机号已注册");
            }
            data.codes.put(mobile, newCode());
            return StubServer.ok("验证码已发送");
        });
        actions.put("register/verify", r -> {
            String code = data.codes.get(r.get("mobile"));
            if (code == null || !code.equals(r.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            verified.add(r.get("mobile"));
            return StubServer.ok("验证成功");
        });
        actions.put("register/register", r -> {
            String name = r.get("username");
            if (!verified.contains(r.get("mobile"))) {
                return StubServer.fail("手机号未验证");
            }
            if (name.length() < 2 || r.get("password").isEmpty()) {
                return StubServer.fail("请输入用户名和密码");
            }
            if (data.findByName(name) != null) {
                return StubServer.fail("用户名已存在");
            }
            SchoolData.User user = data.addUser(name, r.get("password"), r.get("mobile"));
            // the profile carries every field, empty until set
            for (String key : TEXT_FIELDS) {
                if (!user.profile.has(key)) {
                    user.profile.addProperty(key, "");
                }
            }
            verified.remove(r.get("mobile"));
            JsonObject message = new JsonObject();
            message.addProperty("uid", user.uid);
            message.addProperty("username", user.username);
            return StubServer.ok(message);
        });
        actions.put("profile/setup", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (!r.get("role").isEmpty()) {
                user.role.addProperty("usertype", (int) r.getLong("role"));
            }
            copyFields(r, user);
            return StubServer.ok("保存成功");
        });
        actions.put("profile/update", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (r.params.containsKey("name") && r.get("name").trim().isEmpty()) {
                return StubServer.fail("姓名不能为空");
            }
            copyFields(r, user);
            return StubServer.ok("保存成功");
        });
        actions.put("apply/teacher", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            byte[] idfile = r.files.get("idfile");
            if (idfile == null && !user.profile.has("idfile")) {
                return StubServer.fail("请上传证件照片");
            }
            if (r.params.containsKey("realname")) {
                user.profile.addProperty("name", r.get("realname"));
            }
            copyFields(r, user);
            user.profile.addProperty("idnumber", r.get("idnumber"));
            user.profile.addProperty("description", r.get("description"));
            if (idfile != null) {
                data.server.storeFile("idfile_" + user.uid, idfile);
                user.profile.addProperty("idfile", data.server.fileUrl("idfile_" + user.uid));
            }
            user.role.addProperty("usertype", (int) r.getLong("role"));
            user.role.addProperty("checked", 0);
            return StubServer.ok("已提交，请等待审核");
        });
        actions.put("avatar/", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null || r.files.get("file") == null) {
                return StubServer.fail("上传失败");
            }
            data.server.storeFile("avatar_" + user.uid, r.files.get("file"));
            user.profile.addProperty("avatar", data.server.fileUrl("avatar_" + user.uid));
            return StubServer.ok(data.server.fileUrl("avatar_" + user.uid));
        });
        actions.put("contact/", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            for (String key : new String[] {"email", "qq", "msn"}) {
                if (r.params.containsKey(key)) {
                    user.profile.addProperty(key, r.get(key));
                }
            }
            return StubServer.ok("保存成功");
        });
        actions.put("password/", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null || !user.password.equals(r.get("password"))) {
                return StubServer.fail("原密码错误");
            }
            if (r.get("newpasswd1").isEmpty()) {
                return StubServer.fail("请输入新密码");
            }
            user.password = r.get("newpasswd1");
            return StubServer.ok("密码修改成功");
        });
        actions.put("password/forget", r -> {
            if (byMobile(data, r.get("mobile")) == null) {
                return StubServer.fail("该手机号未注册");
            }
            data.codes.put(r.get("mobile"), newCode());
            return StubServer.ok("验证码已发送");
        });
        actions.put("password/resetting", r -> {
            SchoolData.User user = byMobile(data, r.get("mobile"));
            String code = data.codes.get(r.get("mobile"));
            if (user == null || code == null || !code.equals(r.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            if (r.get("password").length() < 6) {
                return StubServer.fail("密码至少6位");
            }
            user.password = r.get("password");
            data.codes.remove(r.get("mobile"));
            return StubServer.ok("密码已重置");
        });
        actions.put("profile/quit", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            user.role.remove("cid");
            user.role.remove("classname");
            for (ClassActions.SchoolClass c : ClassActions.get().classes.values()) {
                c.members.remove(user.uid);
                c.admins.remove(user.uid);
            }
            return StubServer.ok("已退出学校");
        });
        actions.put("profile/viewprivacy", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            Map<String, Integer> chosen = privacy.get(user.uid);
            JsonArray groups = new JsonArray();
            long id = 0;
            for (String[][] group : PRIVACY) {
                JsonObject g = new JsonObject();
                g.addProperty("title", group[0][1]);
                g.addProperty("type", group[0][0]);
                JsonArray fields = new JsonArray();
                for (int i = 1; i < group.length; i++) {
                    JsonObject f = new JsonObject();
                    Integer friend = chosen == null ? null : chosen.get(group[0][0] + "/" + group[i][0]);
                    f.addProperty("id", ++id);
                    f.addProperty("title", group[i][1]);
                    f.addProperty("value", user.profile.has(group[i][2]) ? user.profile.get(group[i][2]).getAsString() : "");
                    f.addProperty("friend", friend == null ? 0 : friend);
                    f.addProperty("type", group[i][0]);
                    f.addProperty("field", group[i][2]);
                    fields.add(f);
                }
                g.add("fields", fields);
                groups.add(g);
            }
            return StubServer.ok(groups);
        });
        actions.put("profile/setprivacy", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            String friend = r.get("friend");
            if (!friend.equals("0") && !friend.equals("1") && !friend.equals("3")) {
                return StubServer.fail("设置无效");
            }
            if (!privacy.containsKey(user.uid)) {
                privacy.put(user.uid, new HashMap<String, Integer>());
            }
            privacy.get(user.uid).put(r.get("type") + "/" + r.get("subtype"), Integer.parseInt(friend));
            return StubServer.ok("设置成功");
        });
    }

    /**
     * The class lists the sign-up and contact screens ask for (ac=class with view yeargrade, list,
     * others or teacher), read from the school's classes.
     */
    static void registerClassLists(Map<String, StubServer.Action> actions, final SchoolData data) {
        actions.put("class/yeargrade", r -> {
            Set<String> years = new java.util.TreeSet<String>();
            for (ClassActions.SchoolClass c : ClassActions.get().classes.values()) {
                years.add(c.yeargrade);
            }
            JsonArray list = new JsonArray();
            for (String year : years) {
                JsonObject o = new JsonObject();
                o.addProperty("yeargrade", year);
                list.add(o);
            }
            return StubServer.ok(list);
        });
        for (final String view : new String[] {"list", "others", "teacher"}) {
            actions.put("class/" + view, r -> {
                long uid = r.getLong("uid");
                JsonArray list = new JsonArray();
                for (ClassActions.SchoolClass c : ClassActions.get().classes.values()) {
                    boolean joined = c.members.containsKey(uid);
                    if (view.equals("list") ? c.yeargrade.equals(r.get("yeargrade"))
                            : view.equals("others") ? !joined : joined) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", c.num);
                        o.addProperty("cid", "" + c.cid);
                        o.addProperty("yeargrade", c.yeargrade);
                        o.addProperty("joined", joined ? 1 : 0);
                        o.addProperty("membernum", c.members.size());
                        list.add(o);
                    }
                }
                return StubServer.ok(list);
            });
        }
    }

    /** Writes the request's profile fields over the user's. */
    private static void copyFields(StubServer.Request r, SchoolData.User user) {
        for (String key : TEXT_FIELDS) {
            if (r.params.containsKey(key)) {
                user.profile.addProperty(key, r.get(key));
            }
        }
        for (String key : NUMBER_FIELDS) {
            if (r.params.containsKey(key)) {
                user.profile.addProperty(key, (int) r.getLong(key));
            }
        }
    }

    private static SchoolData.User byMobile(SchoolData data, String mobile) {
        for (SchoolData.User user : data.users.values()) {
            if (user.profile.has("mobile") && user.profile.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static long codeSeed = 271828;

    /** A six-digit code, as an SMS would carry it. */
    private static String newCode() {
        codeSeed = (codeSeed * 7919 + 104729) % 900000;
        return String.valueOf(100000 + codeSeed);
    }
}
