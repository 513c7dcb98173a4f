/*
 * Runs a level where the cube travels between a centre point and six points, one per face, and a
 * shuffled face order must be followed. A touch while the cube is at rest sends it outward to the
 * touched face. When that move settles, update() brings the cube back inward from the face at
 * expectedIndex in the order, and when the inward move settles it checks for six hits. A touch
 * that does not match the expected face counts a mistake and restarts the count from the touched
 * face's place in the order. Movement runs through an Interpolator stepped by a runnable on the
 * main handler, which pause, resume and exit cancel or repost.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Vector3;
import com.evrodex.render.Interpolator;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

/**
 * In this level touching a face sends the cube out through that face, after
 * which it comes back in through the next face of a shuffled order.  Six
 * touches in that order solve the level.
 *
 */
public class Portal extends PuzzleLevel
{
    /**
     * A permutation of the face indexes 0 to 5; swaps keep it one, which the wrong-touch search
     * relies on.
     */
    private int[] order = {0, 1, 2, 3, 4, 5};
    /**
     * Touches in a row that followed the order; six solve the level.
     */
    private int hits = 0;
    /**
     * Place in order of the face to touch next; it wraps from 6 back to 0, so the order is used as
     * a cycle.
     */
    private int expectedIndex = 0;
    private int mistakes = 0;
    private Interpolator interpolator = new Interpolator();
    /**
     * False while the cube travels outward and true once the inward move has begun, telling
     * update() what to do when a move settles.
     */
    private boolean started = false;
    private boolean settled = false;
    /**
     * points[i] is where the cube leaves or enters for mesh i: 5 units out along an axis for 0 to
     * 5, with the centre at 6.
     */
    private Vector3[] points = new Vector3[] {
        new Vector3(0, 0, 5), new Vector3(5, 0, 0), new Vector3(0, 0, -5),
        new Vector3(-5, 0, 0), new Vector3(0, -5, 0), new Vector3(0, 5, 0),
        new Vector3(0, 0, 0)
    };
    private Handler handler = new Handler();
    private Runnable runner = null;
    
    /**
     * Create a new Portal level.
     *
     * @param context
     * @param puzzleMesh
     * @param levelData
     */
    public Portal(LevelController context, Model puzzleMesh, Level levelData)
    {
        super(context, puzzleMesh, levelData);
        
        offsetPoints();
        handler = context.mainHandler;
        runner = new PortalRunner(this);

        addOptions();
        shuffleOrder();
    }

    /***
     * Offset all target move points to the containing model.
     */
    private void offsetPoints()
    {
        // Only z is shifted, so the centre point becomes (0, 0, z) at the model's starting depth.
        float offset = puzzle.getPosition().z;
        for (int i = 0; i < points.length; i++)
        {
            points[i].z += offset;
        }
    }

    /**
     * Start a cube move in the given direction.
     *
     * @param meshIndex
     * @param inward
     */
    private void startMove(int meshIndex, boolean inward)
    {
        // Clearing settled makes the next update() step the interpolator again.
        settled = false;
        Vector3 start = points[6];
        Vector3 stop = points[6];
        int startSkip;
        // Inward moves run from the face point to the centre and outward moves from the centre to
        // the face point; the last argument takes its sign from the direction.
        if (inward)
        {
            start = points[meshIndex];
            startSkip = -1;
        }
        else
        {
            stop = points[meshIndex];
            startSkip = 1;
        }
        interpolator.start(start, stop, 2000, 50, 1, startSkip * 0.1f);
        // Calling update() at once sets the first position and starts the 50 ms repost chain.
        update();
    }

    /**
     * Add level options.
     */
    private void addOptions()
    {
        LevelOption moonwalk = new LevelOption("Moonwalk", "Maybe you have " +
            "this challenge backwards");
        moonwalk.setCondition(new PortalLowCheck(this));
        hints.add(moonwalk);
        LevelOption lost = new LevelOption("Lost", "If you're lost, try to " +
            "backtrack until you find the right way");
        lost.setCondition(new PortalMidCheck(this));
        hints.add(lost);
        LevelOption solution = new LevelOption("Solution", "Send the " +
            "Cube back the way it came");
        solution.setCondition(new PortalHighCheck(this));
        hints.add(solution);
    }

    /**
     * Shuffle the expected tile order.
     */
    private void shuffleOrder()
    {
        Random r = new Random();
        // Between 200 and 299 random swaps; a swap where a equals b leaves the order unchanged.
        int actions = r.nextInt(100) + 200;
        for (int i = 0; i < actions; i++)
        {
            int a = r.nextInt(order.length);
            int b = r.nextInt(order.length);

            int temp = order[a];
            order[a] = order[b];
            order[b] = temp;
        }
    }

    /**
     * Check the current solution.
     */
    private void checkSolved()
    {
        // Checked only after an inward move settles, so the win waits until the cube has come
        // back.
        if (hits >= 6)
        {
            handler.removeCallbacks(runner);
            playSound(R.raw.solve);
            for (int i = 0; i < 6; i++)
            {
                setSwitchOn(i);
            }
            complete();
        }
    }

    /**
     * Update the currently running puzzle run.
     */
    final void update()
    {
        if (!settled)
        {
            Vector3 point = interpolator.next();
            puzzle.setPosition(point);
            if (interpolator.finished)
            {
                settled = true;
            }
            // Posting even on the finishing step gives one more call, which sees settled and
            // handles the end of the move.
            handler.postDelayed(runner, 50);
        }
        else
        {
            handler.removeCallbacks(runner);
            // False means an outward move just ended, so the return starts from the next expected
            // face; true means the return has ended.
            if (started == false)
            {
                started = true;
                startMove(order[expectedIndex], started);
                game.startSoundEffect(R.raw.startup, 0.5f, 0, 1f);
            }
            else
            {
                checkSolved();
            }
        }
    }

    @Override
    public void onTileTouched(Mesh tile)
    {
        if (interpolator.finished)
        {
            // Touches are ignored while the cube is moving.
            int hitIndex = puzzle.indexOf(tile);
            // A wrong touch restarts counting from the touched face: for order {3, 0, 5, 1, 4, 2}
            // and a touch on 1, the loop stops expectedIndex at 3, then the steps below make hits
            // 1 and expectedIndex 4, so the cube returns through face 4.
            if (hitIndex != order[expectedIndex])
            {
                // Reset on incorrect order.
                hits = 0;
                expectedIndex = 0;
                mistakes++;
                // Each pass steps forward until order[expectedIndex] equals the touched face and
                // then stays; as order holds every face, six passes always find it, at most at
                // place 5.
                for (int i = 0; i < 6; i++)
                {
                    if (order[expectedIndex] != hitIndex)
                    {
                        expectedIndex++;
                    }
                }
            }
            hits++;
            expectedIndex++;
            if (expectedIndex >= 6)
            {
                expectedIndex = 0;
            }
            // Marks the coming move as outward so update() begins the return once it settles.
            started = false;
            startMove(hitIndex, started);
            playSound(R.raw.hum);
        }
    }

    @Override
    public boolean isHintAvailable()
    {
        // Hints unlock after more than 60 active seconds or more than 30 clicks.
        return ((getActiveSeconds(false) > 60) || (getClicks(false) > 30));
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
        handler.removeCallbacks(runner);
    }

    @Override
    public void resume()
    {
        super.resume();
        // A move that pause stopped goes on; at rest the step only checks the hits again.
        if (interpolator.current != null && !completed)
        {
            handler.postDelayed(runner, 50);
        }
    }

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();
        handler.removeCallbacks(runner);
    }

    @Override
    public int getStarRating()
    {
        // At most one mistake gives 3 stars, two or three give 2, more give 1.
        return ((mistakes <= 1) ? 3 : ((mistakes <= 3) ? 2 : 1));
    }
}
