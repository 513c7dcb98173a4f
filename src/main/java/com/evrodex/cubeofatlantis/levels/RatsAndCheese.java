/*
 * A puzzle level that repeats one cycle: the cube shakes in place (startSlide), then turns to a
 * face picked from two lookup tables (nextStep). During a shake, touching a face toggles that
 * face's switch. The shake carries motionListener, and each turn carries a new
 * RatsAndCheeseStarter as its listener. tickTask is posted on the main handler on resume and
 * removed on pause and once every switch is on. The star rating depends on how many steps passed
 * after the first touch.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Quaternion;
import com.evrodex.movement.ConstantSpeedLinearMovement;
import com.evrodex.movement.Movement;
import com.evrodex.movement.MovementListener;
import com.evrodex.movement.RumbleMovement;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class RatsAndCheese extends PuzzleLevel {

	/**
	 * Milliseconds that resume waits before tickTask first runs.
	 */
	int tickDelay = 400;
	/**
	 * Gives the next stepIndex when the current face's switch is off; one entry for each face
	 * index 0 to 5.
	 */
	private int fixedFaces[] = {5,2,0,0,5,2};
	/**
	 * Gives the next stepIndex when the current face's switch is on. For example, from step 0 the
	 * next face is 5 if switch 0 is off and 3 if it is on.
	 */
	private int alternateFaces[] = {3,3,1,4,1,4};
	/**
	 * True from startSlide until the next nextStep, so only touches made during a shake change
	 * switches.
	 */
	boolean awaitingAnswer = false;
	private boolean interacted = false;
	Handler handler;
	private int moveCount = 0;
	private int stepIndex = 0;
	Runnable tickTask;
	private MovementListener motionListener;

	public RatsAndCheese(LevelController game, Model puzzle, Level levelEntry) {
		super(game, puzzle, levelEntry);
		handler = game.mainHandler;
		tickTask = new RatsAndCheeseRunner(this);
		motionListener = new RatsAndCheeseListener(this);
		addHints();
	}

	private void addHints() {
		LevelOption destination = new LevelOption("Destination", "The movements aren't random.");
		destination.setCondition(new RatsLowCheck(this));
		hints.add(destination);
		LevelOption memory = new LevelOption("Memory", "Can you remember which face leads to which?");
		memory.setCondition(new RatsHighCheck(this));
		hints.add(memory);
		LevelOption access = new LevelOption("Access", "You might not be able to access some faces without turning off others");
		access.setCondition(new RatsMaxCheck(this));
		hints.add(access);
	}

	@Override
	public void onSelect(Quaternion offset) {
	}

	@Override
	public void onTileTouched(Mesh cubeFace) {
		// Set by any touch, even one outside a shake, and from then on nextStep counts moves.
		interacted = true;
		int sound = 0;
		if (awaitingAnswer) {
			// Touches only score while a slide is pending; a positive toggleSwitch result plays the
			// ding, anything else the whoosh.
			if (toggleSwitch(puzzle.indexOf(cubeFace)) > 0)
				sound = R.raw.ding;
			else
				sound = R.raw.wooosh;
		}
		// Checked on every touch, so a touch outside a shake can still finish a level whose
		// switches are already all on.
		boolean complete = allSwitchesOn();
		if (complete) {
			sound = R.raw.solve;
			handler.removeCallbacks(tickTask);
		}
		if (sound > 0)
			playSound(sound);
		if (complete) {
			complete();
			handler.removeCallbacks(tickTask);
		}
	}

	@Override
	public void onDeselect(Quaternion position) {
	}

	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 180 || getClicks(false) > 120;
	}

	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(tickTask);
	}

	@Override
	public void resume() {
		super.resume();
		// Removing the task before posting it keeps repeated resume calls from queuing two ticks.
		handler.removeCallbacks(tickTask);
		handler.postDelayed(tickTask, tickDelay);
	}

	final void startSlide() {
		awaitingAnswer = true;
		playSound(R.raw.rumble_slide);
		// The shake is built around the current rotation, so the cube stays on the face it was
		// turned to.
		Movement slide = new RumbleMovement(game.sequencer, puzzle.getRotation(), 0.4f, 0.02f, 0.12f);
		slide.listener = motionListener;
		game.sequencer.setMovement(slide);
	}
	
	final void nextStep() {
		// Steps only count after the first touch, so waiting before playing does not lower the
		// star rating.
		if (interacted)
			moveCount++;
		awaitingAnswer = false;
		// Whether the fixed or the alternate table is used depends on isSwitchOn for the
		// current step.
		stepIndex = isSwitchOn(stepIndex) ? alternateFaces[stepIndex] : fixedFaces[stepIndex];
		// The turn goes to the preset orientation of the new stepIndex at speed 4.
		Movement goToFace = new ConstantSpeedLinearMovement(game.sequencer, puzzle.getRotation(), Movement.presetOrientation(stepIndex, true), 4f);
		goToFace.listener = new RatsAndCheeseStarter(this);
		game.sequencer.setMovement(goToFace);
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
	}
	
	@Override
	public int getStarRating() {
		// Up to 8 moves gives 3 stars, 9 to 18 gives 2, and 19 or more gives 1.
		return moveCount <= 8 ? 3 : (moveCount <= 18 ? 2 : 1);
	}

	@Override
	public boolean isTimed() {
		return false;
	}

}
