/*
 * Runs a level where touching faces speeds a cube around an orbit. Each touch on a dark face
 * lights it and raises a streak, and a touch on a lit face darkens every face and zeroes the
 * streak. The first touch posts the updater runnable on the controller's main handler, and
 * update() reposts it with a 50 ms delay after moving the cube by an angle step that grows with
 * the streak. Six dark faces lit in a row make the level critical, after which the orbit spirals
 * inward until the radius reaches zero and the level completes. Pause, resume and exit cancel or
 * repost the same runnable.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Vector3;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

/**
 * In Particle you need to get the cube to orbit quickly.
 */
public class Particle extends PuzzleLevel
{
    /**
     * Number of dark faces lit since the last reset; it scales the angular speed, so 0 leaves the
     * cube still and 6 makes the level critical.
     */
    private int streak = 0;
    /**
     * Ticks spent spiraling; each one adds a larger extra step to the angle, so the spiral speeds
     * up.
     */
    private int spiralTicks = 0;
    /**
     * Full orbits completed before the level went critical; isSolved() needs four or fewer.
     */
    private int revolutions = 0;
    private boolean started = false;
    private boolean critical = false;
    private float angle = 0;
    /**
     * Radians added per tick for each streak point; a streak of 3 adds 0.09 per 50 ms tick, about
     * 70 ticks for a full orbit.
     */
    private final float angleStep = 0.03f;
    private Vector3 restPosition;
    private Vector3 orbitPosition;
    /**
     * Shrinks by 0.04 per critical tick, so from 9 the spiral lasts about 225 ticks before
     * finish() runs.
     */
    private float radius = 9.00f;
    private Handler handler = new Handler();
    private Runnable updater = null;

    /**
     * Create a new particle level.
     *
     * @param context
     * @param puzzle
     * @param levelData
     */
    public Particle(LevelController context, Model puzzle, Level levelData)
    {
        super(context, puzzle, levelData);

        // Kept so finish() and onLevelExit() can put the cube back where the model was placed.
        restPosition = this.puzzle.getPosition();
        // Starting point of the orbit at angle zero: z = -25 + 9 * 2 = -7, matching update()'s
        // formula with cos(0) = 1.
        orbitPosition = new Vector3(0, 0, -25f + radius * 2f);
        this.puzzle.setPosition(orbitPosition);

        handler = context.mainHandler;
        updater = new ParticleUpdater(this);

        addHints();
    }

    /**
     * Add all game hints.
     */
    private void addHints()
    {
        LevelOption acceleration = new LevelOption("Accelerate", "The Cube " +
            "needs to be accelerated to a critical velocity");
        acceleration.setCondition(new ParticleLowCheck(this));
        hints.add(acceleration);
        LevelOption uncertainty = new LevelOption("Uncertainty", "When it's " +
            "moving fast, aiming to click on the Cube might put you too far " +
            "behind");
        uncertainty.setCondition(new ParticleMidCheck(this));
        hints.add(uncertainty);
        LevelOption prediction = new LevelOption("Prediction", "Try cliking a " +
            "little ahead of the Cube -- where it will be while you're " +
            "touching the screen");
        prediction.setCondition(new ParticleHighCheck(this));
        hints.add(prediction);
    }

    /**
     * Update the cube's position.
     */
    final void update()
    {
        // With a streak of 0 the angle stands still, so the cube waits in place after a reset.
        angle += streak * angleStep;
        // Wrapping keeps the angle within one turn; each wrap plays a hum and, before critical,
        // counts one revolution.
        if (angle >= (2 * Math.PI))
        {
            angle -= (2 * Math.PI);
            playSound(R.raw.hum);
            if (!critical)
            {
            	revolutions++;
            }
        }
        // In the critical phase the growing extra angle step and the shrinking radius turn the
        // orbit into an inward spiral.
        if (critical)
        {
            angle += (spiralTicks * angleStep) / 6;
            radius -= 0.04f;
            spiralTicks++;
        }
        // The path is an ellipse twice as deep in z as tall in y, centred at z = -25; the x sway
        // is zero at streak 1 and reaches the full radius at streak 6, swinging at twice the orbit
        // rate.
        orbitPosition.y = radius * (float) Math.sin(angle);
        orbitPosition.z = -25f + radius * 2 * (float) Math.cos(angle);
        orbitPosition.x = radius * ((streak - 1) / 5f) *
            (float) Math.sin(angle * 2);
        puzzle.setPosition(orbitPosition);
        // Only the spiral ends the loop; before critical the radius stays at 9 and the update
        // keeps reposting.
        if (radius <= 0)
        {
            finish();
        }
        else
        {
            handler.postDelayed(updater, 50);
        }
    }
    
    /**
     * Finish the level.
     */
    private void finish()
    {
    	// Drops any pending update so the cube stays at its rest position.
    	handler.removeCallbacks(updater);
        playSound(R.raw.solve);
        complete();
        puzzle.setPosition(restPosition);
    }

    @Override
    public void onTouchDown(float x, float y, Mesh contacted)
    {
        super.onTouchDown(x, y, contacted);
        // Touches that miss the cube, or come once the level is critical, change nothing.
        if ((contacted != null) && !critical)
        {
            // Only the first hit starts the loop; removing first leaves a single pending update.
            if (!started)
            {
            	handler.removeCallbacks(updater);
                handler.postDelayed(updater, 50);
            }
            started = true;
            int hitTile = puzzle.indexOf(contacted);
            int soundEffect;
            // A touch on a lit face clears every face and resets the streak. A dark face lights
            // and adds one to the streak.
            if (!isSwitchOff(hitTile))
            {
                for (int i = 0; i < puzzle.meshCount(); i++)
                {
                    setSwitchOff(i);
                }
                soundEffect = R.raw.wooosh;
                streak = 0;
            }
            else
            {
                soundEffect = R.raw.ding;
                streak++;
                setSwitchOn(hitTile);
            }
            playSound(soundEffect);
            // With six faces, a streak of six means every face was lit without touching a lit one.
            if (streak >= 6)
            {
                critical = true;
            }
        }
    }

    @Override
    public boolean isHintAvailable()
    {
        // Hints unlock after more than 120 active seconds or more than 30 clicks.
        return ((getActiveSeconds(false) > 120) || (getClicks(false) > 30));
    }

    @Override
    public boolean isSolved()
    {
        // Revolutions stop counting once critical, so this is true when critical was reached
        // within four counted orbits.
        return (revolutions <= 4);
    }

    @Override
    public boolean isTimed()
    {
        return false;
    }

    @Override
    public void pause()
    {
        super.pause();
        game.refresh();
        handler.removeCallbacks(updater);
    }

    @Override
    public void resume()
    {
        super.resume();
        game.setVolume(10.0f);
        // Clearing before reposting keeps a pause and resume from leaving two update chains
        // running.
        handler.removeCallbacks(updater);
        if (started)
        {
            handler.postDelayed(updater, 50);
        }
    }

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();
        handler.removeCallbacks(updater);
        puzzle.setPosition(restPosition);
    }

    @Override
    public int getStarRating()
    {
        // Each wooosh marks a reset from touching a lit face: none gives 3 stars, one or two give
        // 2, more give 1.
        return ((getSoundPlays(R.raw.wooosh) <= 0) ? 3 :
                ((getSoundPlays(R.raw.wooosh) <= 2) ? 2 : 1));
    }
}
