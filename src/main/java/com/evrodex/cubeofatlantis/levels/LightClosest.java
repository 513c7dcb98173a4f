/*
 * Runs a level lit by ambient light. A light-sensor listener is registered in resume and removed
 * in pause or on solve. checkLight compares lightLevel with 1000 and turns each crossing of that
 * level into a light change on the face currently facing the viewer. A rise lights that face if it
 * is dark, and a fall darkens it if it is lit. Touching any face darkens every face.
 */
package com.evrodex.cubeofatlantis.levels;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class LightClosest extends PuzzleLevel
{
    float lightLevel = 0.0f;
    /**
     * 1 while the last check saw lightLevel above 1000, else 0. Only a change of this state acts,
     * so checks at 500, 1200, 1300 and 800 act only at 1200, which lights, and at 800, which
     * darkens.
     */
    private int lightState = 0;
    private SensorEventListener sensorListener;
    private final Sensor lightSensor;
    private final SensorManager sensorManager;

    public LightClosest(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        sensorManager = (SensorManager) controller.context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        sensorListener = new LightClosestSensorListener(this);
    }

    public void checkLight()
    {
        Mesh target = puzzle.facingMesh();
        int index = puzzle.indexOf(target);

        if (lightLevel > 1000.0f && lightState == 0)
        {
            lightState = 1;

            applyLightChange(true, index);
        }
        else if (lightLevel <= 1000.0f && lightState == 1)
        {
            lightState = 0;

            // The face facing when the light drops is darkened if it is lit. So the cube has to be
            // turned to another face before the light falls, or the face just lit goes out again.
            applyLightChange(false, index);
        }
    }

    @Override
    public void onTileTouched(Mesh mesh)
    {
        int idx;

        for (idx = 0; idx < puzzle.meshes.length; idx++)
        {
            setSwitchOff(idx);
        }

        this.playSound(R.raw.wooosh);
        // Resetting both means the next reading above 1000 counts as a new rise.
        lightState = 0;
        lightLevel = 0;
    }

    /**
     * Only a dark face can light; index is -1 when no face is facing.
     */
    boolean canLight(int index)
    {
        return index >= 0 && isSwitchOff(index);
    }

    public void applyLightChange(boolean illuminated, int index)
    {
        int sound = 0;
        boolean success = false;

        if (illuminated)
        {
            if (canLight(index))
            {
                sound = R.raw.ding;
                setSwitchOn(index);
            }
            else
            {
                sound = R.raw.click;
            }
        }
        else
        {
            if (!isSwitchOn(index))
            {
                sound = R.raw.click;
            }
            else
            {
                sound = R.raw.wooosh;
                setSwitchOff(index);
            }
        }

        success = allSwitchesOn();

        if (success)
        {
            sound = R.raw.solve;
        }

        if (sound > 0)
        {
            this.playSound(sound);
        }

        if (success)
        {
            // The listener is removed before complete so the sensor stops reporting to it.
            sensorManager.unregisterListener(sensorListener);
            this.complete();
        }
    }

    @Override
    public void pause()
    {
        super.pause();

        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void resume()
    {
        super.resume();

        // Unregistering first keeps the listener from being registered twice if resume runs again
        // without a pause.
        sensorManager.unregisterListener(sensorListener);

        sensorManager.registerListener(sensorListener, lightSensor,
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();
    }
}
