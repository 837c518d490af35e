/*
 * Singleton whose one action sends the quit request through ApiRequests. It reuses
 * UserInfoController's ResultListener and ErrorListener, so parsing and error handling are those
 * of UserInfoController.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;

/**
 * Singleton for the school membership of the current user.
 */
public final class SchoolController {

    private static SchoolController instance;

    private SchoolController() {
    }

    public static SchoolController getInstance() {
        if (instance == null) {
            instance = new SchoolController();
        }
        return instance;
    }

    /**
     * Leaves the school (ac=Profile, op=quit). The callback gets a ResultEntity, or null on a
     * network error.
     */
    public final void quitSchool(ResultCallback callback) {
        // Both listeners wrap the same callback, so it hears about either the reply or the
        // failure.
        ApiRequests.getInstance().quitSchool(new UserInfoController.ResultListener(callback),
                new UserInfoController.ErrorListener(callback));
    }
}
