/*
 * Results passed to onRecordFinished; the shown code sends Success, TimeOut and Cancel.
 */
package com.belsatra.weixiao5313.controller.media;

public enum RecordResult {
    Success,
    TooShort,
    TimeOut,
    Filed,
    Cancel
}
