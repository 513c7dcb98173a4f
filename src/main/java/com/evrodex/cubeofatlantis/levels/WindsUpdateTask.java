/*
 * Runnable that advances the winds level by calling its tickNote method each time it runs.
 */
package com.evrodex.cubeofatlantis.levels;

class WindsUpdateTask implements Runnable {
	final WindsOfChange windsOfChange;

	WindsUpdateTask(WindsOfChange windsOfChange) {
		this.windsOfChange = windsOfChange;
	}

	@Override
	public void run() {
		this.windsOfChange.tickNote();
	}
}
