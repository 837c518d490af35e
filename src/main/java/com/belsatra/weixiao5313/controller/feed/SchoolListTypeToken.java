/*
 * Pairs a Gson TypeToken for a list of OverturnSchoolEntity with the SchoolListListener given at
 * construction; the token adds no parsing of its own.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;

import java.util.List;

/**
 * The subclass fixes the generic argument so getType returns List<OverturnSchoolEntity> for list parsing.
 */
final class SchoolListTypeToken extends TypeToken<List<OverturnSchoolEntity>> {
    final SchoolListListener listener;

    SchoolListTypeToken(SchoolListListener listener) {
        this.listener = listener;
    }
}
