package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data (users, codes sent, the school's menu, reports) and its actions.
 * Part of the stand-in for the app's API server (see StubServer).
 */
public final class SchoolData {
    /** A user account with its profile fields (as ProfileEntity names them) and role. */
    public static final class User {
        public long uid;
        public String username;
        public String password;
        public final JsonObject profile = new JsonObject();
        public final JsonObject role = new JsonObject();
    }

    final StubServer server;
    public final Map<Long, User> users = new LinkedHashMap<Long, User>();
    /** Verification codes sent, by mobile number. */
    public final Map<String, String> codes = new LinkedHashMap<String, String>();
    /** The school's menu (Module/dynamic): name, type, icon, note, haveNew. */
    public final JsonArray modules = new JsonArray();
    /** AppReport and gps reports, as received. */
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    public String pushKey = "push-key-5313";
    private long nextUid = 1000;

    SchoolData(StubServer server) {
        this.server = server;
    }

    /** Adds an account; its profile starts with the user name, the mobile, empty fields and the friend-add authority 2 (on request). */
    public synchronized User addUser(String username, String password, String mobile) {
        User user = new User();
        user.uid = ++nextUid;
        user.username = username;
        user.password = password;
        user.profile.addProperty("uid", user.uid);
        user.profile.addProperty("username", username);
        user.profile.addProperty("mobile", mobile);
        for (String field : new String[] {"name", "studentid", "spacenote", "email", "qq", "msn", "blood",
                "birthprovince", "birthcity", "resideprovince", "residecity", "avatar"}) {
            user.profile.addProperty(field, "");
        }
        user.profile.addProperty("authority", 2);
        users.put(user.uid, user);
        return user;
    }

    /** Refuses the user's pending identity check (checked 0) with the reason the app shows; false if none is pending. */
    public synchronized boolean refuseCheck(long uid, String reason) {
        User user = users.get(uid);
        if (user == null || !user.role.has("checked") || user.role.get("checked").getAsInt() != 0) {
            return false;
        }
        user.role.addProperty("checked", 2);
        user.role.addProperty("reason", reason);
        return true;
    }

    public synchronized void addModule(String name, int type, String note) {
        JsonObject module = new JsonObject();
        module.addProperty("name", name);
        module.addProperty("type", type);
        module.addProperty("icon", "");
        module.addProperty("note", note);
        module.addProperty("haveNew", 0);
        modules.add(module);
    }

    User findByName(String name) {
        for (User user : users.values()) {
            if (user.username.equals(name) || name.equals(user.profile.has("mobile") ? user.profile.get("mobile").getAsString() : null)) {
                return user;
            }
        }
        return null;
    }

    String avatarFile(long uid) {
        return server.storedFiles.containsKey("avatar_" + uid) ? "avatar_" + uid : null;
    }

    void register(Map<String, StubServer.Action> actions) {
        actions.put("login/unique", r -> {
            User user = findByName(r.get("username"));
            if (user == null || !user.password.equals(r.get("password"))) {
                return StubServer.fail("用户名或密码错误");
            }
            JsonObject login = new JsonObject();
            login.addProperty("uid", user.uid);
            login.addProperty("username", user.username);
            return StubServer.ok(login);
        });
        actions.put("profile/view", r -> {
            User user = users.get(r.getLong("uid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject full = new JsonObject();
            full.add("profile", user.profile);
            full.add("role", user.role);
            return StubServer.ok(full);
        });
        actions.put("pushservice/getkey", r -> StubServer.ok(pushKey));
        actions.put("appreport/log", r -> {
            reports.add(r.params);
            return StubServer.ok("");
        });
        actions.put("gps/update", r -> {
            reports.add(r.params);
            return StubServer.ok("");
        });
    }
}
