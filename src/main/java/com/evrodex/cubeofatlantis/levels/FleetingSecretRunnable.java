/*
 * Runnable that, when run, only calls randomizeFace on its FleetingSecret owner.
 */
package com.evrodex.cubeofatlantis.levels;

class FleetingSecretRunnable implements Runnable {

	final FleetingSecret owner;

	FleetingSecretRunnable(FleetingSecret owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.randomizeFace();
	}
}
