/*
 * Movement callback that, when its movement finishes, moves the directions level on to its next
 * state through advanceState.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class AskDirectionsListener implements MovementListener {
	final AskForDirections askForDirections;

	AskDirectionsListener(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public void onFinished() {
		this.askForDirections.advanceState();
	}
}
