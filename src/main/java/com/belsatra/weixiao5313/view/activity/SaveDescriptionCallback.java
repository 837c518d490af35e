/*
 * A subclass that only sets the student id to null; all reply handling comes from
 * SaveClassCallback, including the user type read from the activity.
 */
package com.belsatra.weixiao5313.view.activity;

/**
 * Reply to saving the teacher application (name, gender, birthday, ID number and photo,
 * description) from the account setting page: handled as the student or parent profile is,
 * with no student id.
 */
final class SaveDescriptionCallback extends SaveClassCallback {

    SaveDescriptionCallback(AccountSettingActivity activity, String name) {
        super(activity, name, null);
    }
}
