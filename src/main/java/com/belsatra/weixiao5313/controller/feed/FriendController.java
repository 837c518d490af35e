/*
 * Every call sends one ApiRequests request with one of three listeners. MessageListener parses the
 * "message" field of a successful reply into a requested type, ResultListener passes the whole
 * reply on as a ResultEntity, and ErrorListener gives null on a network failure. Each listener
 * holds only its caller's callback and calls BaseController.notifyCallback exactly once.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.JsonUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.jentity.NewFriendEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Friend and contact requests (ac=Friend). Lists and profiles arrive in the reply's "message"
 * field; a failed request hands null to the callback, a refused one the reply as a ResultEntity
 * (for the list and profile calls: null).
 */
public final class FriendController extends BaseController {

    private static FriendController instance;

    private FriendController() {
    }

    /**
     * Synchronized, so first calls from two threads still share one instance.
     */
    public static synchronized FriendController getInstance() {
        if (instance == null) {
            instance = new FriendController();
        }
        return instance;
    }

    /**
     * Contacts of one kind: op "friend" (id = own user id), "classmate", "teacher" or "parent"
     * (id = class id). Delivers an ArrayList of ContactPersonEntity, or null.
     */
    public void loadContacts(String id, String op, ResultCallback callback) {
        // The anonymous TypeToken subclass keeps the generic element type that Gson needs to build
        // ContactPersonEntity items.
        Type type = new TypeToken<ArrayList<ContactPersonEntity>>() {
        }.getType();
        // The session id comes from NetWorkService and the id is sent as given; op decides whether
        // it names a user or a class.
        ApiRequests.getInstance().contactsList(op, NetWorkService.getSessionId(), id,
                new MessageListener(callback, type), new ErrorListener(callback));
    }

    /**
     * Adds a user that accepts anyone as friend. Delivers a ResultEntity, or null.
     */
    public void addFriend(long uid, ResultCallback callback) {
        // No note is passed, and this sends a different request, addFriend, from the noted
        // overload's requestAddFriend.
        ApiRequests.getInstance().addFriend(uid, null, new ResultListener(callback), new ErrorListener(callback));
    }

    /**
     * Sends a friend request with a note. Delivers a ResultEntity, or null.
     */
    public void addFriend(long uid, String note, ResultCallback callback) {
        ApiRequests.getInstance().requestAddFriend(uid, note, new ResultListener(callback), new ErrorListener(callback));
    }

    /**
     * Friend requests sent to the user. Delivers an ArrayList of NewFriendEntity, or null.
     */
    public void loadNewFriends(ResultCallback callback) {
        Type type = new TypeToken<ArrayList<NewFriendEntity>>() {
        }.getType();
        // The class id comes from the current session, not from the caller.
        ApiRequests.getInstance().newFriendList(NetWorkService.getSessionId(), UserSession.getInstance().getClassId(),
                new MessageListener(callback, type), new ErrorListener(callback));
    }

    /**
     * Accepts a friend request. Delivers a ResultEntity, or null.
     */
    public void acceptFriend(long uid, ResultCallback callback) {
        ApiRequests.getInstance().acceptFriend(uid, new ResultListener(callback), new ErrorListener(callback));
    }

    /**
     * Users whose mobile number or name matches the key. Delivers an ArrayList of
     * ContactPersonEntity, or null.
     */
    public void searchUser(String key, ResultCallback callback) {
        Type type = new TypeToken<ArrayList<ContactPersonEntity>>() {
        }.getType();
        // The key is sent to the server as typed; the matching is done there.
        ApiRequests.getInstance().searchUser(key, new MessageListener(callback, type), new ErrorListener(callback));
    }

    /**
     * Another user's profile. Delivers a UserProfileEntity, or null.
     */
    public void getUserProfile(long uid, ResultCallback callback) {
        // A plain Class works as the Type, since Class implements Type.
        ApiRequests.getInstance().viewFriendProfile(uid, new MessageListener(callback, UserProfileEntity.class),
                new ErrorListener(callback));
    }

    /**
     * Parses the "message" field of a successful reply into the given type; anything else gives
     * null.
     */
    static final class MessageListener implements Response.Listener<JSONObject> {
        final ResultCallback callback;
        final Type type;

        MessageListener(ResultCallback callback, Type type) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void onResponse(JSONObject response) {
            Object result = null;
            try {
                // A refused reply skips parsing and gives null, just like a failure.
                if (isSuccess(response.toString())) {
                    // optString gives "" for a missing field, and the isEmpty check turns that
                    // into null instead of trying to parse "".
                    String json = response.optString("message");
                    if (!TextUtils.isEmpty(json)) {
                        result = JsonUtils.fromJson(json, type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyCallback(callback, result);
        }
    }

    /**
     * Hands the whole reply over as a ResultEntity; the caller reads success from it.
     */
    static final class ResultListener implements Response.Listener<JSONObject> {
        final ResultCallback callback;

        ResultListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(JSONObject response) {
            // There is no success check here: a refusal reaches the caller as an entity, and a
            // parse error gives null.
            ResultEntity entity = null;
            try {
                entity = JsonUtils.fromJson(response.toString(), ResultEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyCallback(callback, entity);
        }
    }

    static final class ErrorListener implements Response.ErrorListener {
        final ResultCallback callback;

        ErrorListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Null here means the request got no reply; callers can tell it apart from a refusal
            // only where ResultListener delivers an entity.
            notifyCallback(callback, null);
        }
    }
}
