package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's actions for private chats (ac=Message). A sent message (text as JSON,
 * photo or voice as multipart with a "file" part) waits for its receiver, who is told by the push
 * {"method":"InstanceMessage","uid":receiver} and fetches it with op=unread; each message is
 * handed out once.
 */
public final class ChatActions {

    /** Messages waiting for their receiver, by uid. */
    private static final Map<Long, List<JsonObject>> waiting = new HashMap<Long, List<JsonObject>>();
    private static long nextId = 1;
    private static int nextFile = 1;

    static void register(Map<String, StubServer.Action> actions, final SchoolData data) {
        actions.put("message/send", r -> {
            long uid = r.getLong("uid");
            long fuid = r.getLong("fuid");
            int type = (int) r.getLong("type");
            SchoolData.User sender = data.users.get(uid);
            if (sender == null || data.users.get(fuid) == null) {
                return StubServer.fail("用户不存在");
            }
            String file = "";
            if (type == 1 || type == 2) {
                byte[] bytes = r.files.get("file");
                if (bytes == null || bytes.length == 0) {
                    return StubServer.fail("文件上传失败");
                }
                String name = "chat_" + (nextFile++) + (type == 1 ? ".png" : ".amr");
                data.server.storeFile(name, bytes);
                file = data.server.fileUrl(name);
            } else if (r.get("message").isEmpty()) {
                return StubServer.fail("消息不能为空");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("msgid", nextId++);
            msg.addProperty("uid", uid);
            msg.addProperty("fuid", fuid);
            msg.addProperty("type", type);
            msg.addProperty("message", r.get("message"));
            msg.addProperty("file", file);
            msg.addProperty("name", sender.profile.has("name")
                    ? sender.profile.get("name").getAsString() : sender.username);
            msg.addProperty("avatar", data.server.fileUrl("").replace("/files/", "/avatar?uid=" + uid));
            msg.addProperty("time", System.currentTimeMillis() / 1000L);
            synchronized (waiting) {
                if (!waiting.containsKey(fuid)) {
                    waiting.put(fuid, new ArrayList<JsonObject>());
                }
                waiting.get(fuid).add(msg);
            }
            JsonObject push = new JsonObject();
            push.addProperty("method", "InstanceMessage");
            push.addProperty("uid", fuid);
            SocialActions.push(fuid, push);
            return StubServer.ok(file);
        });
        actions.put("message/unread", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> messages;
            synchronized (waiting) {
                messages = waiting.remove(r.getLong("uid"));
            }
            if (messages != null) {
                for (JsonObject msg : messages) {
                    list.add(msg);
                }
            }
            return StubServer.ok(list);
        });
    }

    /** The messages still waiting for a user (not yet fetched). */
    public static int waitingFor(long uid) {
        synchronized (waiting) {
            List<JsonObject> messages = waiting.get(uid);
            return messages == null ? 0 : messages.size();
        }
    }
}
