/*
 * Requires lighting tiles in order from tile 0, with more than five seconds between touches. Each
 * touch measures the time since the previous touch, or since level creation, using wall-clock
 * Dates and restarts that timer. A touch that is too early, out of order or on a lit tile turns
 * every switch off.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Date;

public class OilCrisis extends PuzzleLevel {

    Date startedAt = new Date();
    Date clickedAt = new Date();
    long elapsedMillis = 0;

    int limitSeconds = 5;
    /**
     * 5000 ms, the minimum gap between touches.
     */
    int limitMillis = limitSeconds * 1000;

    public OilCrisis(LevelController controller, Model model, Level level) {
        super(controller, model, level);
        addTasks();
    }

    private void addTasks() {
        hints.add(new LevelOption(
                createCondition(40),
                "Relax",
                "Relax; this level's easier than you think"
        ));
        hints.add(new LevelOption(
                createCondition(90),
                "Pace",
                "Pace yourself"
        ));
        hints.add(new LevelOption(
                createCondition(150),
                "Highway",
                "You're on a 55mph highway.. slow down!"
        ));
    }

    @Override
    public void onTileTouched(Mesh tile) {

        clickedAt = new Date();
        elapsedMillis = clickedAt.getTime() - startedAt.getTime();

        int tileAt = puzzle.indexOf(tile);
        boolean success = false;

        // The time check applies to tile 0 as well as to later tiles.
        if (isSwitchOff((TexturedMesh)tile)
                && elapsedMillis > limitMillis) {
            if (tileAt == 0)
                success = true;
            else if (isSwitchOn(tileAt - 1)
                    && elapsedMillis > limitMillis)
                success = true;
        }

        // Restart the timer
        startedAt = new Date();
        elapsedMillis = 0;

        // Starts as ding for a good touch; a failure switches it to wooosh, and solving switches
        // it to solve.
        int sound = R.raw.ding;
        if (!success) {
            for (int i = 0; i < puzzle.meshes.length; i++)
                setSwitchOff(i);
            sound = R.raw.wooosh;
        } else {
            setSwitchOn(tileAt);
        }

        boolean solved = allSwitchesOn();



        if (solved) {
            sound = R.raw.solve;
        }
        if (sound > 0) playSound(sound);
        if (solved) complete();
    }

    @Override
    public boolean isHintAvailable() {
        return getElapsedSeconds(false) > 120
                || getMoves(false) > 120;
    }

    @Override
    public int getStarRating() {
        // Three stars need no reset and under 45 seconds; two need at most one reset and under 60
        // seconds.
        return getSoundCount(R.raw.wooosh) <= 0
                && getElapsedSeconds(true) < limitSeconds * 9
                ? 3 : getSoundCount(R.raw.wooosh) <= 1
                && getElapsedSeconds(true) < limitSeconds * 12
                ? 2 : 1;
    }

    @Override
    public boolean isSolved() {
        // Counts as solved only if the level took under 33 seconds (6.6 × 5).
        return getElapsedSeconds(true) < 6.6f * limitSeconds;
    }
}
