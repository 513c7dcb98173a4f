/*
 * When a movement finishes, opens the directions level to input and schedules its timeout task
 * after hintDelay minus hintDuration, one hint duration short of a full delay.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class AskDirectionsStartListener implements MovementListener {
	final AskForDirections askForDirections;

	AskDirectionsStartListener(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public void onFinished() {
		this.askForDirections.acceptingInput = true;
		this.askForDirections.handler.postDelayed(this.askForDirections.timeoutTask, AskForDirections.hintDelay - AskForDirections.hintDuration);
	}
}
