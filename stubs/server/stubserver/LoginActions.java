package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's actions for one part of the app (see StubServer): the users' feedback to
 * the school (Feedback/send). Login/unique and Profile/view are in SchoolData.
 */
public final class LoginActions {
    /** The feedback messages received, by the sender's uid, oldest first. */
    private static final Map<Long, List<String>> feedback = new LinkedHashMap<Long, List<String>>();

    static void register(Map<String, StubServer.Action> actions, SchoolData data) {
        actions.put("feedback/send", r -> {
            if (!data.users.containsKey(r.getLong("uid"))) {
                return StubServer.fail("用户不存在");
            }
            if (r.get("message").trim().isEmpty()) {
                return StubServer.fail("反馈内容不能为空");
            }
            List<String> messages = feedback.get(r.getLong("uid"));
            if (messages == null) {
                messages = new ArrayList<String>();
                feedback.put(r.getLong("uid"), messages);
            }
            messages.add(r.get("message"));
            return StubServer.ok("感谢您的反馈");
        });
    }

    /** The feedback the user has sent, as the school's administrators read it. */
    public static List<String> feedbackOf(long uid) {
        synchronized (StubServer.start().data()) {
            List<String> messages = feedback.get(uid);
            return messages == null ? new ArrayList<String>() : new ArrayList<String>(messages);
        }
    }
}
