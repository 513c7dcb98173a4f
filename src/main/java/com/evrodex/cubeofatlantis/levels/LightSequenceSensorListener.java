/*
 * Feeds each sensor event into LightSequence. The event's first value is stored in lightLevel
 * before checkLight runs, so checkLight always sees the newest reading. Accuracy changes are
 * ignored.
 */
package com.evrodex.cubeofatlantis.levels;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LightSequenceSensorListener implements SensorEventListener {
    final LightSequence sequence;

    LightSequenceSensorListener(LightSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sequence.lightLevel = event.values[0];
        sequence.checkLight();
    }

}
