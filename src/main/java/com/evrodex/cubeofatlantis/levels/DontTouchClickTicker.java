package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;

import java.util.Date;

class DontTouchClickTicker implements Runnable {

	final DontTouchTimeWaitClicks owner;

	DontTouchClickTicker(DontTouchTimeWaitClicks owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// check how long it's been
		owner.lastTouch = new Date();
		// Milliseconds since waitStart, which restarts after each ding.
		owner.lastTouchMillis = owner.lastTouch.getTime() - owner.waitStart.getTime();

		int resourceId;

		// check if it's time to make a new sound
		if (owner.lastTouchMillis > owner.timeoutMs) {

			// Lights face litCount before incrementing, so the first timeout lights face 0.
			owner.setSwitchOn(owner.litCount);
			owner.litCount++;
			resourceId = R.raw.ding;

			// start timer over
			owner.waitStart = new Date();
			owner.lastTouchMillis = 0;

		} else {

			resourceId = R.raw.click;
		}

		// check if solved
		owner.solved = owner.allSwitchesOn();

		if (owner.solved) {

			// play sound
			owner.playSound(R.raw.solve);

			owner.stopIfSolved();

		} else {

			// play sound
			if (resourceId > 0)
				owner.playSound(resourceId);

			// wait for next tick
			owner.ticker = owner.createTicker();
			// A fresh ticker is posted each pass; once solved, no further tick is posted.
			owner.handler.postDelayed(owner.ticker, owner.delayMs);
		}
	}
}
