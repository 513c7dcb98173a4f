/*
 * Runs timed rounds in which the player tilts the phone until four checked faces of the cube show
 * the four symbols drawn in the overlay. shuffle assigns symbols to faces, then scrambles the slot
 * order with 4-cycles until the current pose no longer matches, shows the overlay and restarts the
 * step schedule. scheduleStep posts stepRunnable at four offsets before a deadline that shrinks as
 * rounds advance, and on the call after the last it judges the pose with checkState. Six matched
 * rounds in a row solve the level; a miss restarts from round 0 with a longer time limit. pause
 * and resume shift the round clock by the paused time.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;
import android.os.SystemClock;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.SwitchGrid;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.layout.ColorIndexes;
import com.evrodex.cubeofatlantis.layout.QuadLayout;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.movement.OrientationFilter;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.util.Shuffler;

import java.util.Random;

public class Nokabe extends PuzzleLevel {

    /**
     * Slots compared by checkState, in the same order as the four symbols passed to overlay.
     */
    private static final int[] checkSlots = new int[]{5, 1, 4, 3};

    /* Slot cycles which are rotated to get new configs */
    private static final int[][] slotCycles = new int[][]{
            {0, 5, 2, 4},
            {0, 3, 2, 1},
            {1, 4, 3, 5},
    };

    /* Offsets before the deadline at which each step fires */
    private static final long[] delays = {3000, 2000, 1000, 0};

    /**
     * Limits the close vibration to once per approach; cleared when the pose stops matching.
     */
    private boolean closeWarned;

    /* Symbol assigned to each slot */
    private int[] order = new int[6];

    private long roundStart;
    /**
     * Rounds matched so far; reset to 0 on a miss.
     */
    private int round;
    /**
     * Index into delays of the next step to schedule.
     */
    private int step;
    private Handler handler;
    private Runnable stepRunnable;
    /**
     * Length in milliseconds of the last round; raised by 500 per missed round, up to 15000.
     */
    private long timeLimit = 4000;
    private Long deadline = null;
    /* Uptime at pause, null while not paused */
    private Long pausedAt = null;

    private QuadLayout overlay;
    private OrientationFilter rotation;

    public Nokabe(LevelController controller, Model model, Level level) {
        super(controller, model, level);

        closeWarned = false;
        round = 0;
        step = 0;

        overlay = new QuadLayout(controller.getSymbolView());
        rotation  = new OrientationFilter(0.008, 0.008);

        addTasks();
        handler = controller.mainHandler;
        stepRunnable = new NokabeRefresher(this);
        shuffle();
    }

    private void addTasks() {
        LevelOption warning = new LevelOption(
                "Movement",
                "Try moving the phone around"
        );
        warning.setCondition(new NokabeWarningCheck(this));
        hints.add(warning);
        LevelOption orientation = new LevelOption(
                "Correlation",
                "How could the symbols relate to the cube?"
        );
        orientation.setCondition(new NokabeTopCheck(this));
        hints.add(orientation);
        LevelOption full = new LevelOption(
                "Dizzy",
                "Not solving this puzzle can be disorienting"
        );
        full.setCondition(new NokabeMaxCheck(this));
        hints.add(full);
    }

    /**
     * Shifts values backwards around the cycle's four slots, times times: cycle[0] takes
     * cycle[1]'s value and cycle[3] takes the old cycle[0] value.
     */
    private void rotateSlots(int[] slots, int[] cycle, int times) {
        for (int i = 0; i < times; i++) {
            int t = slots[cycle[0]];
            slots[cycle[0]] = slots[cycle[1]];
            slots[cycle[1]] = slots[cycle[2]];
            slots[cycle[2]] = slots[cycle[3]];
            slots[cycle[3]] = t;
        }
    }

    private void shuffle() {
        Random r = new Random();
        Integer[] order5 = { 0, 1, 2, 3, 4 };
        // Faces 1 to 5 get the distinct symbols 0 to 4; face 0 gets any one of them, which may
        // repeat another face's.
        Shuffler.shuffle(order5, 0.01, r);

        for (int i = 0; i < order.length; i++) {
            if (i > 0)
                order[i] = order5[i-1];
            else {
                order[i] = r.nextInt(5);
            }
            // Face states are set before the scramble, so faces keep these symbols while order is
            // permuted.
            puzzle.setSwitchState(i, order[i]);
        }

        // Each pass applies between 20 and 29 rotations of one to three places each.
        do {
            /* Shuffle the puzzle */
            int shuffleLen = 10 + r.nextInt(10) + 10;
            for (int i = 0; i < shuffleLen; i++) {
                int cycleIndex = r.nextInt(slotCycles.length);
                int[] pattern = slotCycles[cycleIndex];
                int mult = (r.nextInt(3) + 1);
                rotateSlots(order, pattern, mult);
            }
        } while (checkState() != Closeness.NONE);

        overlay.setSymbols(
                ColorIndexes.fromIndex(order[5]),
                ColorIndexes.fromIndex(order[1]),
                ColorIndexes.fromIndex(order[4]),
                ColorIndexes.fromIndex(order[3]));


        roundStart = SystemClock.uptimeMillis();
        step = 0;
        scheduleStep();
    }

    final void scheduleStep() {
        if (step < delays.length) {
            // Round 0 ends 15000 ms after roundStart and round 5 ends timeLimit ms after it;
            // rounds between scale linearly with integer division. With timeLimit 4000 in round 0,
            // step 0 fires at roundStart + 12000.
            deadline = 15000 - (15000 - timeLimit) * round / 5 + roundStart - delays[step];
            // Schedule the step
            handler.postAtTime(stepRunnable,
                    Math.max(deadline, SystemClock.uptimeMillis()));
            // Steps after the first click as a countdown.
            if (step > 0)
                playSound(R.raw.click);
            step++;
        } else {
            // Reached on the call after all four delays are used; the pose at this moment decides
            // the round.
            if (checkState() == Closeness.NONE) {
                round = 0;
                playSound(R.raw.wooosh);
                timeLimit = Math.min(timeLimit + 500, 15000);
                shuffle();
            } else {
                round++;
                if (round < 6) {
                    playSound(R.raw.ding);
                    shuffle();
                } else {
                    playSound(R.raw.solve);
                    complete();

                }
            }
        }
    }

    /**
     * For each checked slot, picks the face whose rotated normal points most along that slot's
     * normal, then compares symbols and alignment.
     */
    private Closeness checkState() {

        int[] bestFaces = new int[checkSlots.length];
        // Starts at 0, so only faces with a positive dot product can be chosen; otherwise face 0
        // stays selected.
        float[] bestDistances = new float[checkSlots.length];

        for (int j = 0; j < puzzle.meshCount(); j++) {
            for (int i = 0; i < checkSlots.length; i++) {
                // Alignment of the rotated face with the slot's direction
                float fd = Vector3.dot(
                        SwitchGrid.faceNormals[checkSlots[i]], SwitchGrid.faceNormals[j].transform(puzzle.getRotation())
                );
                if (fd > bestDistances[i]) {
                    bestDistances[i] = fd;
                    bestFaces[i] = j;
                }
            }
        }

        for (int i = 0; i < checkSlots.length; i++)
            if (puzzle.getSwitchState(bestFaces[i])
                    != order[checkSlots[i]]) {
                return Closeness.NONE;
            }

        // 0.866 is the cosine of 30 degrees, so for unit normals a checked face more than about 30
        // degrees off lowers a match to ACCEPTABLE.
        for (int i = 0; i < checkSlots.length; i++)
            if (bestDistances[i] < 0.866f) return Closeness.ACCEPTABLE;

        return Closeness.CLOSE;
    }

    @Override
    public void onSelect(Quaternion v) {
        /* Orientation is used instead */
    }

    @Override
    public void onTileTouched(Mesh tile) {
        /* Nothing */
    }

    @Override
    public void onDeselect(Quaternion v) {
        /* Orientation is used instead */
    }

    @Override
    public void touchMove(float pitch, float yaw, float roll) {
        super.touchMove(pitch, yaw, roll);
        // Turns the cube opposite to the filtered device orientation, then judges the new pose.
        puzzle.setRotation(rotation.filter(pitch, yaw, roll).negate());
        Closeness closeness = checkState();
        if (closeness == Closeness.CLOSE && !closeWarned) {
            closeWarned = true;
            // Vibration is given only in rounds 0 to 3.
            if (round < 4)
                game.vibrate(150L);
        } else if (closeness == Closeness.NONE) {
            closeWarned = false;
        }
    }

    @Override
    public void touchEnd(float pitch, float yaw, float roll) {
        rotation.updateRates(pitch, yaw, roll);
    }

    @Override
    public boolean isHintAvailable() {
        return getElapsedSeconds(false) > 120
                || getMoves(false) > 100;
    }

    @Override
    public void pause() {
        super.pause();
        // Records when the pause began and stops the pending step so the countdown does not run
        // while paused.
        pausedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(stepRunnable);
    }

    @Override
    public void resume() {
        super.resume();
        handler.removeCallbacks(stepRunnable);
        // The round's clock stands still while paused.
        if (pausedAt != null) {
            long pausedFor = SystemClock.uptimeMillis() - pausedAt;
            roundStart += pausedFor;
            deadline += pausedFor;
            pausedAt = null;
        }
        // Reposts the step at the shifted deadline; a deadline already past fires at once.
        if (deadline != null)
           handler.postAtTime(stepRunnable, deadline);
    }

    @Override
    public void onLevelExit() {
        super.onLevelExit();
    }

    @Override
    public int getStarRating() {
        // Three stars if no round was missed, two for up to three misses.
        return timeLimit == 4000
                ? 3 : timeLimit <= 5500
                ? 2 : 1;
    }

    @Override
    public boolean isTimed() {
        return false;
    }

    @Override
    public SymbolProvider getOverlay() { return overlay; }
}
