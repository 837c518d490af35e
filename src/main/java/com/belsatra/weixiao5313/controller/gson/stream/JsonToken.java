/*
 * Token kinds a streaming JSON reader reports, from brackets through END_DOCUMENT.
 */
package com.belsatra.weixiao5313.controller.gson.stream;

public enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
