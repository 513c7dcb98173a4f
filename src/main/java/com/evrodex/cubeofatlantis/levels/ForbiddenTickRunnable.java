package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;

import java.util.Date;

class ForbiddenTickRunnable implements Runnable {

	final Forbidden owner;

	ForbiddenTickRunnable(Forbidden owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// check how long it's been
		owner.lastDate = new Date();
		// Elapsed is measured from startDate, which resets at each ding; delays holds a per-step
		// wait indexed by litCount.
		owner.elapsed = owner.lastDate.getTime() - owner.startDate.getTime();

		// no sound by default
		int resourceId = 0;

		// check if it's time to make a new sound
		if (owner.elapsed > owner.delays[owner.litCount]) {

			owner.setSwitchOn(owner.litCount);

			// count it when the current mesh matches this step
			if (owner.puzzle.indexOf(owner.puzzle.facingMesh()) == owner.litCount) {

				owner.solvedCount++;
			}

			// Incremented after the mesh check, so step n compares against mesh index n before
			// moving on.
			owner.litCount++;

			// set resource
			resourceId = R.raw.ding;

			// start timer over
			owner.startDate = new Date();
			owner.elapsed = 0;
		}

		// check if solved
		owner.solved = owner.allSwitchesOn();

		if (owner.solved) {

			// play sound
			owner.playSound(R.raw.solve);

			owner.stopIfSolved();

		} else {

			// play sound
			if (resourceId > 0) {

				// play sound
				owner.playSound(resourceId);
			}

			// wait for next tick
			owner.ticker = owner.createTicker();
			// Reposts every period until all faces are lit; the solve branch posts nothing.
			owner.handler.postDelayed(owner.ticker, owner.period);
		}
	}
}
