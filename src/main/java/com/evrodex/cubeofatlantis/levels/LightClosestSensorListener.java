/*
 * Feeds each sensor event into LightClosest. The event's first value is stored in lightLevel
 * before checkLight runs, so checkLight always sees the newest reading. Accuracy changes are
 * ignored.
 */
package com.evrodex.cubeofatlantis.levels;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LightClosestSensorListener implements SensorEventListener {
    final LightClosest closest;

    LightClosestSensorListener(LightClosest closest) {
        this.closest = closest;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        closest.lightLevel = event.values[0];
        closest.checkLight();
    }
}
