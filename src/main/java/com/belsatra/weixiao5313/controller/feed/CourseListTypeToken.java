/*
 * Holds List<CourseEntity> as a runtime Type through Gson's TypeToken, so the course-list listener
 * can parse a JSON array with that element type.
 */
package com.belsatra.weixiao5313.controller.feed;

import com.google.gson.reflect.TypeToken;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;

import java.util.List;

final class CourseListTypeToken extends TypeToken<List<CourseEntity>> {
    final CourseListListener listener;

    CourseListTypeToken(CourseListListener listener) {
        this.listener = listener;
    }
}
