/*
 * Turns accelerometer readings into shake callbacks through one shared instance. start registers
 * this object with the sensor service and stop unregisters it. In between, onSensorChanged
 * measures each reading and calls the listener only when enable has been called, pause is not in
 * effect and the reading passes the threshold. pause and resume only gate the callback, so
 * readings keep arriving while paused.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the camera screens run (start / stop) and tells the listener of
 * a shake, when enabled and not paused.
 */
public class ShakeDetector implements SensorEventListener {

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;

    /**
     * Made on the first getInstance call and then reused by every caller.
     */
    private static ShakeDetector instance;
    private OnShakeListener listener;
    /**
     * False until enable is called, so no shake is reported before then.
     */
    private boolean enabled;
    private boolean paused;

    public interface OnShakeListener {
        void onShake();
    }

    public static ShakeDetector getInstance() {
        if (instance == null) {
            instance = new ShakeDetector();
        }
        return instance;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        // setListener writes the same field, so whichever of the two is called last wins.
        this.listener = listener;
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Goes through DorbedorApplication, so start and stop need no screen context.
        SensorManager manager = sensorManager();
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer nothing is registered, and no shake is ever
        // reported.
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager().unregisterListener(this);
    }

    public void enable() {
        enabled = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    private SensorManager sensorManager() {
        return (SensorManager) DorbedorApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // At rest the magnitude is about gravity, so extra is near 0. For example, x=20, y=8, z=6
        // gives sqrt(500)≈22.36 and an extra of about 12.55, which is above 12 and counts as a
        // shake.
        double extra = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (enabled && !paused && extra > SHAKE_THRESHOLD && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
