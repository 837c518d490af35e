/*
 * Wraps the device's default proximity sensor for PttPlayer. enable() looks up the sensor, caps
 * its range and registers ProximityEventListener, which writes isNear and forwards near or far to
 * the callback. disable() unregisters the listener. No events arrive until enable() has run, and
 * disable() does nothing before that.
 */
package com.belsatra.weixiao5313.controller.media;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ProximitySensor {
    ProximityCallback callback;
    private Context context;
    boolean isNear;
    float maxRange;
    private Sensor proximitySensor;
    SensorEventListener sensorListener = new ProximityEventListener(this);
    private SensorManager sensorManager;
    /**
     * Because it is static, setting it silences the listener of every instance at once.
     */
    public static boolean proximityDisabled = false;

    public ProximitySensor(Context newContext, ProximityCallback resultHandler) {
        this.callback = resultHandler;
        this.context = newContext;
    }

    public final void enable() {
        this.isNear = false;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // Devices without a proximity sensor get no callbacks.
        this.proximitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (this.proximitySensor != null) {
            this.maxRange = this.proximitySensor.getMaximumRange();
            // Caps the near threshold at 10, so a sensor with a maximum of 100 still reports near
            // only below 10.
            if (this.maxRange > 10.0f) {
                this.maxRange = 10.0f;
            }
            // A rate of 2 is SensorManager.SENSOR_DELAY_UI.
            this.sensorManager.registerListener(this.sensorListener, this.proximitySensor, 2);
        }
    }

    public final void disable() {
        if (this.proximitySensor != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
            // Clearing the sensor makes a second disable() a no-op.
            this.proximitySensor = null;
        }
    }
}
