/*
 * Parses JSON text into objects with one shared Gson, by class or by a generic Type. A
 * JsonSyntaxException or any other runtime error is swallowed and returned as null, so callers
 * must check for null.
 */
package com.belsatra.weixiao5313.controller.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing of the server's replies; null where the text does not parse.
 */
public final class JsonUtils {
    /**
     * One Gson is shared by all calls; a Gson instance can be used from several threads at once.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
