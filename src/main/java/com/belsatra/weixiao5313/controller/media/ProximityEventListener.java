/*
 * Turns raw proximity readings into a near or far state. A reading below the capped maxRange sets
 * isNear and reports 0.0 to the callback; any other reading clears isNear and reports 1.0.
 */
package com.belsatra.weixiao5313.controller.media;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ProximityEventListener implements SensorEventListener {
    final ProximitySensor proximity;

    ProximityEventListener(ProximitySensor proximity) {
        this.proximity = proximity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // While the static proximityDisabled flag is set, events are dropped and isNear keeps its
        // last value.
        if (!ProximitySensor.proximityDisabled) {
            if (event.values[0] < this.proximity.maxRange) {
                this.proximity.isNear = true;
                this.proximity.callback.onDistanceChanged(0.0f);
                return;
            }
            this.proximity.isNear = false;
            this.proximity.callback.onDistanceChanged(1.0f);
        }
    }
}
