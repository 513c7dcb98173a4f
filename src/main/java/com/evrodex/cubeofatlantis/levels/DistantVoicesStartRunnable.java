/*
 * Runnable that, when run, only calls tick on its DistantVoices owner.
 */
package com.evrodex.cubeofatlantis.levels;

class DistantVoicesStartRunnable implements Runnable {

	final DistantVoices owner;

	DistantVoicesStartRunnable(DistantVoices owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.tick();
	}
}
