package stubserver;

import java.util.Map;

/**
 * The stand-in server's actions for one part of the app (see StubServer).
 */
final class ClassActions {

    static void register(Map<String, StubServer.Action> actions, SchoolData data) {
    }
}
