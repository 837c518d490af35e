/*
 * Receives proximity changes from ProximityEventListener: 0.0 for near and 1.0 for far.
 */
package com.belsatra.weixiao5313.controller.media;

public interface ProximityCallback {
    void onDistanceChanged(float distance);
}
