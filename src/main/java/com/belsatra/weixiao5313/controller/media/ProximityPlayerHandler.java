/*
 * Maps proximity changes to PttPlayer's audio mode: near with useProximity set switches to in-call
 * mode, and every other case returns to normal mode.
 */
package com.belsatra.weixiao5313.controller.media;

final class ProximityPlayerHandler implements ProximityCallback {
    final PttPlayer player;

    ProximityPlayerHandler(PttPlayer player) {
        this.player = player;
    }

    @Override
    public final void onDistanceChanged(float isClose) {
        if (isClose == 0.0f) {
            if (this.player.useProximity) {
                this.player.startVoiceMode();
                return;
            } else {
                this.player.stopVoiceMode();
                return;
            }
        }
        this.player.stopVoiceMode();
    }
}
