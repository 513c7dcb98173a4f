/*
 * Runs a level where faces light in index order, one for each rise of ambient light above 1000,
 * whichever face is showing. Falling back to 1000 or below only plays a click. Touching any face
 * darkens all faces and starts the count over. The light-sensor listener is registered in resume
 * and removed in pause or on solve.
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

public class LightSequence extends PuzzleLevel
{
    float lightLevel = 0.0f;
    private int lightState = 0;
    private SensorEventListener sensorListener;
    private final Sensor lightSensor;
    private final SensorManager sensorManager;

    /**
     * Index of the next face to light, equal to the number lit so far. Each rise lights face
     * litCount and then increments it.
     */
    private int litCount;

    public LightSequence(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        this.litCount = 0;

        sensorManager = (SensorManager) controller.context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        sensorListener = new LightSequenceSensorListener(this);
    }

    public void checkLight()
    {
        if (lightLevel > 1000.0f && lightState == 0)
        {
            lightState = 1;
            applyLightChange(true);
        }
        else if (lightLevel <= 1000.0f && lightState == 1)
        {
            lightState = 0;
            // Unlike a rise, a drop changes no face.
            playSound(R.raw.click);
        }
    }

    @Override
    public void onTileTouched(Mesh mesh)
    {
        this.applyLightChange(false);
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

        // Removing any earlier registration first keeps a second resume from registering the
        // listener twice.
        sensorManager.unregisterListener(sensorListener);

        sensorManager.registerListener(sensorListener, lightSensor,
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();
    }

    public void applyLightChange(boolean illuminated)
    {
        boolean success = false;

        // Ding is the default, for a rise that lights a face. A reset overrides it with wooosh and
        // a solve with the solve sound.
        int sound = R.raw.ding;

        if (!illuminated)
        {
            sound = R.raw.wooosh;

            for (int idx = 0; idx < puzzle.meshes.length; idx++)
            {
                setSwitchOff(idx);
            }

            litCount = 0;
            lightState = 0;
            // Clearing lightState and lightLevel makes the next reading above 1000 count as a new
            // rise.
            lightLevel = 0;
        }
        else
        {
            setSwitchOn(litCount);
            litCount++;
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
            sensorManager.unregisterListener(sensorListener);
            this.complete();
        }
    }
}
