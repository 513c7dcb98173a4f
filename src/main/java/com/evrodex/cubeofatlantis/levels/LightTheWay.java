/*
 * Runs a memory level where the faces must be touched in a hidden random order. shuffleOrder
 * darkens every face, shuffles order and posts resetTask on the main handler to run after
 * resetDelay. Touches do nothing while active is false. A correct touch lights the face and moves
 * step on, and a wrong one resets step and reshuffles. pause removes the pending task and resume
 * posts it again.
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

import java.util.Random;

//region Class: LightTheWay

@SuppressWarnings("unused")
public class LightTheWay extends PuzzleLevel
{
    //region Fields

    int[] order = new int[] {0, 1, 2, 3, 4, 5};
    /**
     * Position in order of the face expected next. For example, with order {3, 0, 5, 1, 4, 2} and
     * step 1, touching face 0 lights it and touching face 5 resets.
     */
    private int step;
    int cursor;
    /**
     * Touches are ignored while this is false; this class itself only ever sets it false.
     */
    boolean active;
    /**
     * Milliseconds between a shuffle and resetTask running.
     */
    private int resetDelay;
    int flashDelay;
    Runnable resetTask;
    Handler handler;

    //endregion

    //region Construction

    public LightTheWay(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        step = 0;
        cursor = 0;
        active = false;

        resetDelay = 4500;
        flashDelay = 500;
        resetTask = null;
        handler = controller.mainHandler;
        // Created before shuffleOrder runs, because shuffleOrder posts this task.
        resetTask = createResetTask();

        this.addHints();
        shuffleOrder();
    }

    //endregion

    //region Method: addHints

    private void addHints()
    {
        LevelOption hint;
        hint = new LevelOption("Look", "Keep your eyes open");
        hint.setCondition(new LightTheWayLookListener(this));
        hints.add(hint);

        hint = new LevelOption("Pay Attention", "The Cube will show you the way");
        hint.setCondition(new LightTheWayAttentionListener(this));
        hints.add(hint);

        hint = new LevelOption("Observation", "If you can't see everything you need, try looking at a reflection");
        hint.setCondition(new LightTheWayObservationListener(this));
        hints.add(hint);
    }

    //endregion

    //region Method: shuffleOrder

    private void shuffleOrder()
    {
        active = false;

        int idx;

        for (idx = 0; idx < puzzle.meshCount(); idx++)
        {
            this.setSwitchOff(idx);
        }

        Random rand = new Random();

        // Makes 200 to 299 swaps of two random positions. order stays a permutation of 0 to 5
        // because each step is a swap.
        int max = rand.nextInt(100) + 200;
        int a, b;

        for (idx = 0; idx < max; idx++)
        {
            a = rand.nextInt(order.length);
            b = rand.nextInt(order.length);

            int tmp = order[a];
            order[a] = order[b];
            order[b] = tmp;
        }

        handler.postDelayed(resetTask, resetDelay);
    }

    //endregion

    //region Method: createResetTask

    private Runnable createResetTask()
    {
        return new LightTheWayResetTask(this);
    }

    //endregion

    //region Method: onTileTouched

    @Override
    public void onTileTouched(Mesh mesh)
    {
        if (active == false)
        {
            return;
        }

        int sound;
        boolean success;
        int index = puzzle.indexOf(mesh);
        // A face that is already lit never equals order[step], because lit faces appear earlier in
        // order, so touching one counts as wrong.
        boolean correct = index == order[step];

        if (correct)
        {
            setSwitchOn(index);

            sound = R.raw.ding;
            step++;
        }
        else
        {
            sound = R.raw.wooosh;

            step = 0;
            // Reshuffling also darkens all faces and sets active false, so later touches do
            // nothing until active is set true again.
            shuffleOrder();
        }

        success = allSwitchesOn();

        if (success)
        {
            sound = R.raw.solve;
        }

        if (sound > 0)
        {
            playSound(sound);
        }

        if (success)
        {
            this.complete();
        }
    }

    //endregion

    //region Method: isHintAvailable

    @Override
    public boolean isHintAvailable()
    {
        return getActiveSeconds(false) > 60 || getClicks(false) > 30;
    }

    //endregion

    //region Method: pause

    @Override
    public void pause()
    {
        super.pause();
        // Drops a pending resetTask so it does not run while the level is paused.
        handler.removeCallbacks(resetTask);
    }

    //endregion

    //region Method: resume

    @Override
    public void resume()
    {
        super.resume();
        // Posts again the reset task that pause dropped, unless the way has already been shown.
        handler.removeCallbacks(resetTask);
        if (active == false)
        {
            handler.postDelayed(resetTask, resetDelay);
        }
    }

    //endregion

    //region Method: onLevelExit

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();
    }

    //endregion

    //region Method: getStarRating

    @Override
    public int getStarRating()
    {
        // Counts wrong touches only: none gives 3 stars and one gives 2.
        return getSoundPlays(R.raw.wooosh) <= 0 ? 3 :
               getSoundPlays(R.raw.wooosh) <= 1 ? 2 : 1;
    }

    //endregion

    //region Method: isSolved

    @Override
    public boolean isSolved()
    {
        // Reports solved only when the active time is under 11 seconds.
        return getActiveSeconds(true) < 11;
    }

    //endregion
}

//endregion
