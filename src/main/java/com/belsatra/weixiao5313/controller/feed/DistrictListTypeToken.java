/*
 * Supplies List<InvertedDistrictEntity> as a runtime Type through Gson's TypeToken, so the
 * district-list listener can deserialize a JSON array of districts.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao5313.model.jentity.InvertedDistrictEntity;

import java.util.List;

final class DistrictListTypeToken extends TypeToken<List<InvertedDistrictEntity>> {
    final DistrictListListener listener;

    DistrictListTypeToken(DistrictListListener listener) {
        this.listener = listener;
    }
}
