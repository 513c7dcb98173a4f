package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;

/**
 * One step of the solve sequence, which reposts solveRunnable until stepCount exceeds stepLimit.
 */
class AddendumSolveRunner implements Runnable {
    final Addendum addendum;

    AddendumSolveRunner(Addendum addendum) {
        this.addendum = addendum;
    }

    @Override
    public void run() {
        // Drops any pending post, so at most one stays queued after this run.
        addendum.handler.removeCallbacks(addendum.solveRunnable);
        addendum.advanceFace();
        // The comparison is strict: completion comes on the first step where stepCount is greater
        // than stepLimit.
        if (addendum.stepCount > addendum.stepLimit) {
            // Enough steps done: stop and complete the level
            addendum.handler.removeCallbacks(addendum.solveRunnable);
            addendum.playSound(R.raw.solve);
            addendum.complete();
        } else {
            // Otherwise, schedule the next step
            addendum.handler.postDelayed(addendum.solveRunnable, addendum.solveDelay);
        }
    }
}
