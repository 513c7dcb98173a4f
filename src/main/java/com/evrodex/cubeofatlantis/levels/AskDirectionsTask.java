/*
 * Runnable that, each time it is run, makes the directions level play its rumble slide.
 */
package com.evrodex.cubeofatlantis.levels;

class AskDirectionsTask implements Runnable {
	final AskForDirections askForDirections;

	AskDirectionsTask(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public void run() {
		this.askForDirections.playRumbleSlide();
	}
}
