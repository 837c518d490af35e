/*
 * Singleton that sends one location report per call. reportLocation reads the network provider's
 * last known fix from the system LocationManager and turns it into latitude and longitude strings.
 * It passes these with the action name to ApiRequests.reportGps. The reply and any error are
 * ignored, so callers get no result either way.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.controller.params.ApiRequests;

import org.json.JSONObject;

/**
 * Reports the device's last known place to the server with the action the user just took.
 */
public final class LocationReporter {
    /**
     * Action values that report and reportLocation send along with the place.
     */
    public static final String loginAction = "login";
    public static final String registerAction = "register";
    public static final String contactAction = "contact";
    public static final String discussCreateAction = "discuss_create";
    public static final String discussReplyAction = "discuss_reply";
    public static final String classReplyHomeworkAction = "class_reply_homework";
    public static final String getBackPwdAction = "get_back_pwd";
    public static final String savePersonalInfoAction = "save_personal_info";
    public static final String phoneBookMultiSendMsgAction = "phone_book_multi_send_msg";
    public static final String EDUIN_COMMIT = "eduin_commit";

    private static LocationReporter instance;

    public static LocationReporter getInstance() {
        if (instance == null) {
            instance = new LocationReporter();
        }
        return instance;
    }

    public void reportLocation(String action) {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            // Returns a cached fix without waiting for a new one, and can be null when the
            // provider has none.
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // without the location permission the report goes out without a place
        }
        // With no fix both coordinates go out as "0", so the server still gets a report, at 0,0. A
        // fix gives the double as text, such as "39.9".
        String latitude = location == null ? "0" : "" + location.getLatitude();
        String longitude = location == null ? "0" : "" + location.getLongitude();
        // The provider name and "auto" are fixed values sent with every report; both listeners are
        // empty, so nothing happens on reply or failure.
        ApiRequests.getInstance().reportGps(latitude, longitude, LocationManager.NETWORK_PROVIDER, "auto", action,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    public void report(String action) {
        reportLocation(action);
    }
}
