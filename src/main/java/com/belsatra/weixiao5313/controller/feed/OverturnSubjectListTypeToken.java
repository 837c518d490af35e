/*
 * Gives Gson's TypeToken the type List<OverturnSubjectEntity>, which the subject-list listener
 * fetches with getType so a JSON array can be parsed into that element type.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao5313.model.jentity.OverturnSubjectEntity;

import java.util.List;

final class OverturnSubjectListTypeToken extends TypeToken<List<OverturnSubjectEntity>> {
    final OverturnSubjectListListener listener;

    OverturnSubjectListTypeToken(OverturnSubjectListListener listener) {
        this.listener = listener;
    }
}
