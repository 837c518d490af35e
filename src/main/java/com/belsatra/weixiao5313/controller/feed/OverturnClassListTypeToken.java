/*
 * Gives Gson's TypeToken the type List<OverturnClassEntity>, which the class-list listener reads
 * with getType when it parses the JSON array.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao5313.model.jentity.OverturnClassEntity;

import java.util.List;

final class OverturnClassListTypeToken extends TypeToken<List<OverturnClassEntity>> {
    final OverturnClassListListener listener;

    OverturnClassListTypeToken(OverturnClassListListener listener) {
        this.listener = listener;
    }
}
