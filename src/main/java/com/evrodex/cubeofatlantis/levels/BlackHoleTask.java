/*
 * Runnable that calls advanceTrail on the black hole level each time it runs.
 */
package com.evrodex.cubeofatlantis.levels;

class BlackHoleTask implements Runnable {
	final BlackHole blackHole;

	BlackHoleTask(BlackHole blackHole) {
		this.blackHole = blackHole;
	}

	@Override
	public void run() {
		blackHole.advanceTrail();
	}
}
