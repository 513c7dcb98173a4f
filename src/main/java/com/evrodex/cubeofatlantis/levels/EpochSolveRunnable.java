/*
 * Releases the owner's currentSound through the game, then plays the solve sound, then calls
 * complete on the owner.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;

class EpochSolveRunnable implements Runnable {

	final Epoch owner;

	EpochSolveRunnable(Epoch owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.game.releaseSound(owner.currentSound);

		owner.playSound(R.raw.solve);
		owner.complete();
	}
}
