/*
 * Supplies Gson's Type for a GradeEntity list. GradeListListener makes one per reply and reads
 * only getType from it.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao5313.model.jentity.GradeEntity;

import java.util.List;

/**
 * The subclass fixes the generic argument so getType returns List<GradeEntity> for list parsing.
 */
final class GradeListTypeToken extends TypeToken<List<GradeEntity>> {
    final GradeListListener listener;

    GradeListTypeToken(GradeListListener listener) {
        this.listener = listener;
    }
}
