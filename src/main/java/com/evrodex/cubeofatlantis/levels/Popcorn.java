/*
 * Runs a level with one PopcornTimer per face, each built with its face's period and start delay
 * from the constructor's tables. Touching a face starts its timer if it is idle, or stops it,
 * darkens the face and plays a click if it is running. The timers are runnables on the
 * controller's main handler: pause() removes the pending callbacks of running timers, and resume()
 * lights those faces and calls skip() on each. solveAll() stops every timer and completes the
 * level, and the clicks count against both the star rating and isSolved().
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

/**
 * In Popcorn, you have a timing problem.  You need to cause all sides of
 * the cube to illuminate at the same time.
 */
public class Popcorn extends PuzzleLevel
{
    /**
     * One timer per face, indexed like the model's meshes, so a touched mesh's index must fall in
     * 0 to 5.
     */
    private PopcornTimer[] timers = new PopcornTimer[6];
    Handler handler;

    /**
     * Create a Popcorn puzzle level.
     *
     * @param context
     * @param puzzle
     * @param levelData
     */
    public Popcorn(LevelController context, Model puzzle, Level levelData)
    {
        super(context, puzzle, levelData);

        handler = context.mainHandler;
        
        addHints();
        // Entry i belongs to face i; for example face 1 gets a 12000 period and a 2000 start.
        int[] timerPeriods = {1000, 12000, 3000,
            4000, 6000, 2000};
        int[] timerStart = {500, 2000, 1000,
            1500, 2000, 1000};
        for (int i = 0; i < timers.length; i++)
        {
            timers[i] = new PopcornTimer(this, i,
                timerPeriods[i], timerStart[i]);
        }
    }

    /**
     * Add all game hints.
     */
    private void addHints()
    {
        LevelOption comedy = new LevelOption("Comedy", "The key to good " +
            "comedy is proper timing");
        comedy.setCondition(new PopcornLowCheck(this));
        hints.add(comedy);

        LevelOption all = new LevelOption("All", "Can you light up all the " +
            "sides at the same time?");
        all.setCondition(new PopcornMidCheck(this));
        hints.add(all);

        LevelOption coordinate = new LevelOption("Coordinate", "Figure out the " +
            "timing of each side and coordinate the start of each");
        coordinate.setCondition(new PopcornHighCheck(this));
        hints.add(coordinate);
    }

    /**
     * Stop all timers and complete the level.
     */
    final void solveAll()
    {
        for(int i = 0; i < timers.length; i++)
        {
            timers[i].stop();
        }
        playSound(R.raw.solve);
        complete();
    }

    @Override
    public void onTileTouched(Mesh tile)
    {
        int tileIndex = puzzle.indexOf(tile);
        // A touch on a running face stops it; a touch on an idle face only starts it, with no
        // sound here.
        if (timers[tileIndex].isRunning())
        {
            timers[tileIndex].stop();
            setSwitchOff(tileIndex);
            playSound(R.raw.click);
        }
        else
        {
            timers[tileIndex].start();
        }
    }

    @Override
    public boolean isHintAvailable()
    {
        return ((getActiveSeconds(false) > 180) || (getClicks(false) > 120));
    }

    @Override
    public void pause()
    {
        super.pause();
        for (int i = 0; i < timers.length; i++)
        {
            if (timers[i].isRunning())
            {
                // Only running timers can have a pending callback to remove.
                handler.removeCallbacks(timers[i]);
            }
        }
    }

    @Override
    public void resume()
    {
        super.resume();
        for (int i = 0; i < timers.length; i++)
        {
            if (timers[i].isRunning())
            {
                setSwitchOn(i);
                timers[i].skip();
            }
        }
    }

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();
    }

    @Override
    public int getStarRating()
    {
        // Clicks come only from stopping a running timer: up to 3 gives 3 stars, 4 or 5 give 2,
        // more give 1.
        return (getSoundPlays(R.raw.click) <= 3 ? 3 :
            (getSoundPlays(R.raw.click) <= 5 ? 2 : 1));
    }

    @Override
    public boolean isSolved()
    {
        // True only when no running timer was ever stopped by a touch.
        return (getSoundPlays(R.raw.click) <= 0);
    }
}
