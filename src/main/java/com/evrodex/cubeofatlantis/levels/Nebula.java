/*
 * Animates a fog band while the player lights tiles in order from tile 0 upward. The band's width
 * stays farLimit - nearLimit, so each step moves fogEnd and derives fogStart from it. The
 * constructor sets the fog and starts the opening expansion; expandStep, contractStep and
 * recoverStep each run one step, then repost stepRunnable after stepDelayMs until their count is
 * spent, and then record the resting fogEnd. A correct touch contracts the fog, a wrong one clears
 * every switch and recovers it, and lighting all tiles recovers to farLimit before completing.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.RenderSettings;
import com.evrodex.render.TexturedMesh;

public class Nebula extends PuzzleLevel {
    private RenderSettings fog = new RenderSettings();

    private float nearLimit = 8.5f;
    private float farLimit = 9f;
    /**
     * Distance fogEnd moves during the opening expansion; resetSpacing zeroes it so recovery
     * targets farLimit itself.
     */
    private float spacing = 0.5f * 5f;
    private float stepSize = 0.27f;
    private int stepDelayMs = 100;
    private float expandSteps = 30;
    private float contractSteps = 20f;
    private float recoverSteps = 20f;

    /**
     * Steps taken in the current animation; each step method resets it to 0 when it finishes, and
     * callers reset it before starting another.
     */
    private int stepCount = 0;

    private float restPosition = farLimit;

    /**
     * Records which step ran last: 0 expand, 1 contract, 2 recover.
     */
    int phase = 0;
    /**
     * Set once every switch is on, so the finished recovery calls complete.
     */
    private boolean autoSolve = false;
    private Runnable stepRunnable = null;

    private Handler handler;

    public Nebula(LevelController controller, Model model, Level level) {
        super(controller, model, level);

        addTasks();
        handler = controller.mainHandler;
        fog.fogStart = nearLimit;
        fog.fogEnd = farLimit;
        fog.clearColor = new float[]{0.1f, 0.1f, 0.1f, 1f};

        controller.setFog(fog);

        stepRunnable = createStepper();

        expandStep();
    }

    private void addTasks() {
        LevelOption warning = new LevelOption(
                "Experienced",
                "This should be easy, you've done it many times before!"
        );
        warning.setCondition(new NebulaLowCheck(this));
        hints.add(warning);
        LevelOption orientation = new LevelOption(
                "Practice",
                "If you need practice, try the first level with your eyes closed"
        );
        orientation.setCondition(new NebulaHighCheck(this));
        hints.add(orientation);
    }


    private Runnable createStepper() {

        return new NebulaPhaseRunner(this);

    }

    /**
     * Cancels any pending step first so only one animation runs. With stepCount <= 30 this runs 31
     * steps of 2.5 / 30, taking fogEnd from 9 to about 6.42.
     */
    final void expandStep() {
        handler.removeCallbacks(stepRunnable);
        phase = 0;
        if (stepCount <= (int)expandSteps) {
            fog.fogEnd = fog.fogEnd - spacing / expandSteps;
            fog.fogStart = fog.fogEnd - (farLimit - nearLimit);
            stepCount++;
            handler.postDelayed(stepRunnable, stepDelayMs);
        } else {
            stepCount = 0;
            restPosition = fog.fogEnd;
        }
    }

    final void contractStep() {
        handler.removeCallbacks(stepRunnable);
        phase = 1;
        if (stepCount <= (int)contractSteps) {
            // 21 steps of 0.27 / 20 each, about 0.28 in total.
            fog.fogEnd = fog.fogEnd - stepSize / contractSteps;
            fog.fogStart = fog.fogEnd - (farLimit - nearLimit);
            stepCount++;
            handler.postDelayed(stepRunnable, stepDelayMs);
        } else {
            stepCount = 0;
            restPosition = fog.fogEnd;
        }
    }

    final void recoverStep() {
        handler.removeCallbacks(stepRunnable);
        phase = 2;
        if (stepCount < (int)recoverSteps) {
            // restPosition stays fixed during recovery, so each step covers an equal share of the
            // gap to farLimit - spacing; the final branch then snaps there exactly (6.5 with the
            // default spacing).
            fog.fogEnd = fog.fogEnd + (farLimit - spacing - restPosition) / recoverSteps;
            fog.fogStart = fog.fogEnd - (farLimit - nearLimit);
            stepCount++;
            handler.postDelayed(stepRunnable, stepDelayMs);
        } else {
            stepCount = 0;
            fog.fogEnd = farLimit - spacing;
            fog.fogStart = fog.fogEnd - (farLimit - nearLimit);
            restPosition = fog.fogEnd;
            if (autoSolve) complete();
        }
    }

    private void resetSpacing() {
        recoverSteps = 8;
        spacing = 0f;
        stepCount = 0;
        recoverStep();
    }

    @Override
    public void onTileTouched(Mesh tile) {
        int tileAt = puzzle.indexOf(tile);
        boolean success = false;

        // A touch succeeds only on an unlit tile that is tile 0 or follows a lit one.
        if (isSwitchOff((TexturedMesh)tile)) {
            if (tileAt == 0)
                success = true;
            else if (isSwitchOn(tileAt - 1))
                success = true;
        }

        int sound = 0;
        if (success) {
            setSwitchOn(tileAt);
            // Jumps the fog to this tile's depth if it rests farther out; for tile 2 that depth is
            // 9 - 2.5 - 0.54 = 5.96.
            if (restPosition > farLimit - spacing - tileAt * stepSize) {
                fog.fogEnd = farLimit - spacing - tileAt * stepSize;
                fog.fogStart = fog.fogEnd - (farLimit - nearLimit);
            }
            stepCount = 0;
            contractStep();
            sound = R.raw.ding;
        } else {
            for (int i = 0; i < puzzle.meshes.length; i++)
                setSwitchOff(i);
            stepCount = 0; // Reset the step count
            recoverStep();
            sound = R.raw.wooosh;
        }

        autoSolve = allSwitchesOn();

        if (autoSolve)  {
            sound = R.raw.solve;
        }
        if (sound > 0) playSound(sound);

        if (autoSolve) {
            // Recovers over 8 steps towards farLimit, since spacing is now zero; complete follows
            // when that recovery ends.
            resetSpacing();
        }
    }

    @Override
    public boolean isHintAvailable() {
        return getElapsedSeconds(false) > 120
                || getMoves(false) > 50;
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void onLevelExit() {
        super.onLevelExit();
        // Stops a pending step so it cannot fire after the level is left.
        handler.removeCallbacks(stepRunnable);
    }

    @Override
    public int getStarRating() {
        // Three stars need no failed touch (each failure plays wooosh) and under 18 seconds; two
        // allow one failure and under 40 seconds.
        return getSoundCount(R.raw.wooosh) == 0
                && getElapsedSeconds(true) < 18
                ? 3 : getSoundCount(R.raw.wooosh) <= 1
                && getElapsedSeconds(true) < 40
                ? 2 : 1;
    }
}
