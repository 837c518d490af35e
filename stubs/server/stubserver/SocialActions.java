package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's actions for friends and contacts (ac=Friend, Profile/setFriendAuthority)
 * and for push: the channels bound to users (PushService/bind, unbind) and the queue of messages
 * per user that the push stand-in fetches (PushService/pull) and hands to the app.
 * A class's classmates, teachers and parents are its members (ClassActions); whom a user lets add
 * him is profile.authority (1 anyone, 2 on request, 3 nobody; 2 until set).
 */
public final class SocialActions {

    /** Friends by uid (both ways). */
    private static final Map<Long, Set<Long>> friends = new HashMap<Long, Set<Long>>();
    /** Friend requests by receiver, then by sender: note, timestamp, friend (1 open, 2 accepted). */
    private static final Map<Long, Map<Long, JsonObject>> requests = new HashMap<Long, Map<Long, JsonObject>>();
    /** Push messages waiting for their user, by uid. */
    private static final Map<Long, List<String>> pushes = new HashMap<Long, List<String>>();
    /** Bound push channels: channel id to uid. */
    private static final Map<String, Long> channels = new HashMap<String, Long>();

    /** Queues a push message for a user; the push stand-in hands it on once he is bound. */
    public static void push(long uid, JsonObject message) {
        synchronized (pushes) {
            if (!pushes.containsKey(uid)) {
                pushes.put(uid, new ArrayList<String>());
            }
            pushes.get(uid).add(message.toString());
        }
    }

    /** Makes two users friends, as an accepted request does. */
    public static synchronized void makeFriends(long uid, long fuid) {
        friendsOf(uid).add(fuid);
        friendsOf(fuid).add(uid);
    }

    private static synchronized Set<Long> friendsOf(long uid) {
        if (!friends.containsKey(uid)) {
            friends.put(uid, new LinkedHashSet<Long>());
        }
        return friends.get(uid);
    }

    static void register(final Map<String, StubServer.Action> actions, final SchoolData data) {
        actions.put("friend/friend", r -> {
            JsonArray list = new JsonArray();
            for (long fuid : friendsOf(r.getLong("uid"))) {
                list.add(person(data.users.get(fuid), r.getLong("uid")));
            }
            return StubServer.ok(list);
        });
        for (final String[] op : new String[][] {{"classmate", "学生"}, {"teacher", "老师"}, {"parent", "家长"}}) {
            actions.put("friend/" + op[0], r -> {
                JsonArray list = new JsonArray();
                ClassActions.SchoolClass c = ClassActions.get().classes.get(r.getLong("cid"));
                if (c == null) {
                    return StubServer.fail("班级不存在");
                }
                for (Map.Entry<Long, String> member : c.members.entrySet()) {
                    if (member.getKey() != r.getLong("uid") && op[1].equals(member.getValue())) {
                        list.add(person(data.users.get(member.getKey()), r.getLong("uid")));
                    }
                }
                return StubServer.ok(list);
            });
        }
        actions.put("friend/add", r -> {
            long uid = r.getLong("uid");
            SchoolData.User friend = data.users.get(r.getLong("fuid"));
            if (!data.users.containsKey(uid) || friend == null || friend.uid == uid) {
                return StubServer.fail("用户不存在");
            }
            if (friendsOf(uid).contains(friend.uid)) {
                return StubServer.fail("你们已经是好友了");
            }
            int authority = authority(friend);
            if (authority == 3) {
                return StubServer.fail("对方不允许任何人加他为好友");
            }
            if (authority == 1) {
                makeFriends(uid, friend.uid);
                return StubServer.ok("添加好友成功");
            }
            if (!requests.containsKey(friend.uid)) {
                requests.put(friend.uid, new LinkedHashMap<Long, JsonObject>());
            }
            JsonObject request = new JsonObject();
            request.addProperty("note", r.get("note"));
            request.addProperty("timestamp", System.currentTimeMillis() / 1000);
            request.addProperty("friend", 1);
            requests.get(friend.uid).remove(uid);
            requests.get(friend.uid).put(uid, request);
            JsonObject message = new JsonObject();
            message.addProperty("method", "friend.new");
            message.addProperty("uid", friend.uid);
            message.addProperty("description", name(data.users.get(uid)) + "请求加你为好友");
            push(friend.uid, message);
            return StubServer.ok("好友请求已发送");
        });
        actions.put("friend/requests", r -> {
            JsonArray list = new JsonArray();
            Map<Long, JsonObject> received = requests.get(r.getLong("uid"));
            if (received != null) {
                for (Map.Entry<Long, JsonObject> entry : received.entrySet()) {
                    SchoolData.User user = data.users.get(entry.getKey());
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", user.uid);
                    item.addProperty("avatar", avatar(user));
                    item.addProperty("title", title(user));
                    item.addProperty("name", name(user));
                    for (Map.Entry<String, com.google.gson.JsonElement> field : entry.getValue().entrySet()) {
                        item.add(field.getKey(), field.getValue());
                    }
                    list.add(item);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            return StubServer.ok(newestFirst);
        });
        actions.put("friend/accept", r -> {
            long uid = r.getLong("uid");
            Map<Long, JsonObject> received = requests.get(uid);
            JsonObject request = received == null ? null : received.get(r.getLong("fuid"));
            if (request == null || request.get("friend").getAsInt() != 1) {
                return StubServer.fail("没有这个好友请求");
            }
            request.addProperty("friend", 2);
            makeFriends(uid, r.getLong("fuid"));
            return StubServer.ok("已添加为好友");
        });
        actions.put("friend/findbymobileorname", r -> {
            String key = r.get("key").trim();
            JsonArray list = new JsonArray();
            for (SchoolData.User user : data.users.values()) {
                String mobile = user.profile.has("mobile") ? user.profile.get("mobile").getAsString() : "";
                if (user.uid != r.getLong("uid") && !key.isEmpty()
                        && (key.equals(mobile) || user.username.contains(key) || name(user).contains(key))) {
                    list.add(person(user, r.getLong("uid")));
                }
            }
            return StubServer.ok(list);
        });
        actions.put("friend/viewfriendprofile", r -> {
            SchoolData.User user = data.users.get(r.getLong("fuid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            boolean friend = friendsOf(r.getLong("uid")).contains(user.uid);
            JsonObject profile = new JsonObject();
            profile.addProperty("uid", user.uid);
            profile.addProperty("username", user.username);
            profile.addProperty("name", name(user));
            profile.addProperty("sex", user.profile.has("sex") ? user.profile.get("sex").getAsInt() : 0);
            profile.addProperty("title", title(user));
            profile.addProperty("spacenote", user.profile.has("spacenote") ? user.profile.get("spacenote").getAsString() : "");
            profile.addProperty("avatar", avatar(user));
            profile.addProperty("authority", authority(user));
            profile.addProperty("friend", friend);
            // the user's privacy groups, with the values this viewer may not see left out
            StubServer.Request view = new StubServer.Request();
            view.params.put("uid", String.valueOf(user.uid));
            JsonObject privacy = actions.get("profile/viewprivacy").handle(view);
            JsonArray groups = privacy.get("message").isJsonArray() ? privacy.getAsJsonArray("message") : new JsonArray();
            for (int i = 0; i < groups.size(); i++) {
                JsonArray fields = groups.get(i).getAsJsonObject().getAsJsonArray("fields");
                for (int j = 0; fields != null && j < fields.size(); j++) {
                    JsonObject field = fields.get(j).getAsJsonObject();
                    int shown = field.get("friend").getAsInt();
                    if (!(shown == 0 || (shown == 1 && friend))) {
                        field.addProperty("value", "");
                    }
                }
            }
            profile.add("privacy", groups);
            return StubServer.ok(profile);
        });
        actions.put("profile/setfriendauthority", r -> {
            SchoolData.User user = data.users.get(r.getLong("uid"));
            long authority = r.getLong("authority");
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (authority < 1 || authority > 3) {
                return StubServer.fail("设置无效");
            }
            user.profile.addProperty("authority", (int) authority);
            return StubServer.ok("设置成功");
        });
        actions.put("pushservice/bind", r -> {
            if (!data.users.containsKey(r.getLong("uid")) || r.get("channel_id").isEmpty()) {
                return StubServer.fail("绑定失败");
            }
            synchronized (pushes) {
                channels.put(r.get("channel_id"), r.getLong("uid"));
            }
            return StubServer.ok("");
        });
        actions.put("unbind/", r -> {
            synchronized (pushes) {
                Iterator<Long> bound = channels.values().iterator();
                while (bound.hasNext()) {
                    if (bound.next() == r.getLong("uid")) {
                        bound.remove();
                    }
                }
            }
            return StubServer.ok("");
        });
        actions.put("pushservice/pull", r -> {
            JsonArray list = new JsonArray();
            synchronized (pushes) {
                Long uid = channels.get(r.get("channel_id"));
                List<String> waiting = uid == null ? null : pushes.remove(uid);
                for (int i = 0; waiting != null && i < waiting.size(); i++) {
                    list.add(waiting.get(i));
                }
            }
            return StubServer.ok(list);
        });
    }

    /** The contact entry of a user as ContactPersonEntity reads it, seen by viewer. */
    private static JsonObject person(SchoolData.User user, long viewer) {
        JsonObject person = new JsonObject();
        person.addProperty("uid", user.uid);
        person.addProperty("avatar", avatar(user));
        person.addProperty("title", title(user));
        person.addProperty("friend", friendsOf(viewer).contains(user.uid) ? 1 : 0);
        person.addProperty("name", name(user));
        person.addProperty("authority", authority(user));
        return person;
    }

    private static String name(SchoolData.User user) {
        String name = user.profile.has("name") ? user.profile.get("name").getAsString() : "";
        return name.isEmpty() ? user.username : name;
    }

    private static String avatar(SchoolData.User user) {
        return user.profile.has("avatar") ? user.profile.get("avatar").getAsString() : "";
    }

    private static int authority(SchoolData.User user) {
        int authority = user.profile.has("authority") ? user.profile.get("authority").getAsInt() : 0;
        return authority >= 1 && authority <= 3 ? authority : 2;
    }

    private static String title(SchoolData.User user) {
        return ClassActions.roleName(user);
    }
}
