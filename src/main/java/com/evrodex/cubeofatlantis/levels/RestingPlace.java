/*
 * A drawing puzzle in which touching a face slides the cube across a flat plane toward one of five
 * points: four corners and the center. Each slide moves in small steps, with stepTask reposted on
 * the handler after each one. Hit flags record strokes between the center and a corner, or along a
 * diagonal. Once all four flags are set, the cube slides back to the center and waits for
 * finalReady, while animateFace turns it through faceIndex's preset orientations. stepsTaken,
 * pathComplete and finalReady tell resume what to start again after a pause.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;
import com.evrodex.math.Vector3;
import com.evrodex.movement.ConstantSpeedLinearMovement;
import com.evrodex.movement.Movement;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class RestingPlace extends PuzzleLevel {

	/**
	 * Read by animateFace; a value of 6 or more means the closing turns are over.
	 */
	int faceIndex = 0;
	private boolean solved = false;
	/**
	 * Cleared once the shape is solved, so later touches are ignored.
	 */
	private boolean active = true;
	private boolean finalReady = false;
	boolean pathComplete = false;
	/**
	 * A is the top-left stroke, B top-right, C bottom-left and D bottom-right. The diagonal 1 to 5
	 * sets A and D, and the diagonal 2 to 4 sets B and C.
	 */
	private boolean hitA = false;
	private boolean hitB = false;
	private boolean hitC = false;
	private boolean hitD = false;
	private float stepX = 0;
	private float stepY = 0;
	private int stepCount = 0;
	private int stepsTaken = 0;
	private int stepDelayMs = 50;
	/**
	 * Starts at 3, the center face number, so the first stroke counts as one drawn from the
	 * center.
	 */
	private int lastFace = 3;
	private Vector3 target;
	private Vector3 cursor;
	private Runnable stepTask = null;
	/**
	 * Field initializers run after the super constructor, so puzzle is already set here. Only its
	 * z is used, which keeps all five points in that plane.
	 */
	private final Vector3 centerPoint = puzzle.getPosition();
	private final Vector3 cornerTopLeft = new Vector3(-.5f, .5f, centerPoint.z);
	private final Vector3 cornerTopRight = new Vector3(.5f, .5f, centerPoint.z);
	private final Vector3 cornerCenter = new Vector3(0f, 0f, centerPoint.z);
	private final Vector3 cornerBottomLeft = new Vector3(-.5f, -.5f, centerPoint.z);
	private final Vector3 cornerBottomRight = new Vector3(.5f, -.5f, centerPoint.z);
	private Handler handler;

	public RestingPlace(LevelController game, Model puzzle, Level levelEntry) {
		super(game, puzzle, levelEntry);
		handler = game.mainHandler;
		stepTask = this.createStepTask();
		addHints();
	}

	private void addHints() {
		LevelOption penAndPencils = new LevelOption("Pen and Pencils", "The cube is your pen.  Try drawing a shape");
		penAndPencils.setCondition(new RestingPlaceLowCheck(this));
		hints.add(penAndPencils);
		LevelOption treasure = new LevelOption("Treasure", "You're looking for treasure, right?");
		treasure.setCondition(new RestingPlaceMidCheck(this));
		hints.add(treasure);
		LevelOption usual = new LevelOption("Usual", "What is treasure normally hidden under?");
		usual.setCondition(new RestingPlaceHighCheck(this));
		hints.add(usual);
		LevelOption solution = new LevelOption("Solution", "To draw an X without lifting your pen, you have to backtrack to the middle.");
		solution.setCondition(new RestingPlaceMaxCheck(this));
		hints.add(solution);
	}

	private Runnable createStepTask() {
		return new RestingPlaceRunner(this);
	}

	private void beginMove() {
		handler.removeCallbacks(stepTask);
		stepsTaken = 0;
		cursor = puzzle.getPosition();
		// The number of steps is the distance divided by 0.025, rounded down. From (0,0) to
		// (.5,.5) the distance is about 0.707, which gives 28 steps, each stepX about 0.0179,
		// taking about 1.4 s at 50 ms a step.
		stepCount = (int)((float)Math.sqrt(Math.pow(target.x - cursor.x, 2) + Math.pow(target.y - cursor.y, 2)) / 0.025f);
		if (stepCount == 0)
			Logger.log("RestingPlace", "steps is 0");
		stepX = (target.x - cursor.x) / stepCount;
		stepY = (target.y - cursor.y) / stepCount;
		// The first step happens at once; later steps come from stepTask.
		stepMove();
	}

	final void animateFace() {
		if (faceIndex < 6) {
			Movement goToFace = new ConstantSpeedLinearMovement(game.sequencer, puzzle.getRotation(), Movement.presetOrientation(faceIndex, true), 10f);
			goToFace.listener = new RestingPlaceTicker(this);
			game.sequencer.setMovement(goToFace);
		} else if (faceIndex >= 6) {
			finalReady = true;
		}
	}

	final void stepMove() {
		handler.removeCallbacks(stepTask);
		// Each call moves the cube by one step and schedules the next step after stepDelayMs.
		if (stepsTaken < stepCount) {
			cursor.x += stepX;
			cursor.y += stepY;
			puzzle.setPosition(cursor);
			stepsTaken++;
			handler.postDelayed(stepTask, stepDelayMs);
		} else {
			stepsTaken = 0;
			// Snapping to the exact target removes the rounding error built up by adding floats.
			puzzle.setPosition(target);
			// The solved branch runs only for the slide back to the center that checkSolved
			// starts.
			if (solved) {
				pathComplete = true;
				waitForFinish();
				animateFace();
			}
			else
				checkSolved();
		}
	}

	final void waitForFinish() {
		handler.removeCallbacks(stepTask);
		// Until animateFace reports that the turns are done, this reposts stepTask every
		// stepDelayMs.
		if (finalReady)
			completePuzzle();
		else
			handler.postDelayed(stepTask, stepDelayMs);
	}

	private void completePuzzle() {
		handler.removeCallbacks(stepTask);
		playSound(R.raw.solve);
		complete();
	}

	private void checkSolved() {
		// Checked only when a stroke reaches its target, not on each touch.
		solved = hitA && hitB && hitC && hitD;
		if (solved) {
			active = false;
			target = new Vector3(0f, 0f, centerPoint.z);
			beginMove();
		}
	}

	public void resetHits() {
		hitA = false;
		hitB = false;
		hitC = false;
		hitD = false;
	}

	@Override
	public void onTileTouched(Mesh cubeFace) {
		if (active) {
			// Mesh indexes 0 to 5 become faces 1 to 6. Face 6 has no point, so it neither moves
			// the cube nor changes the hits.
			int face = puzzle.indexOf(cubeFace) + 1;
			int sound = 0;
			switch (face) {
			case 1:
				// Touching the same face again starts no move but still reaches the else branch
				// below. For example, touching face 1 twice clears every hit.
				if (lastFace != 1) {
					target = new Vector3(cornerTopLeft);
					beginMove();
				}
				if (lastFace == 3)
					hitA = true;
				else if (lastFace == 5) {
					hitD = true;
					hitA = true;
				} else
					resetHits();
				break;
			case 2:
				if (lastFace != 2) {
					target = new Vector3(cornerTopRight);
					beginMove();
				}
				if (lastFace == 3)
					hitB = true;
				else if (lastFace == 4) {
					hitC = true;
					hitB = true;
				} else
					resetHits();
				break;
			case 3:
				if (lastFace != 3) {
					target = new Vector3(cornerCenter);
					beginMove();
				}
				// A stroke into the center sets the flag of the corner it came from. Touching the
				// center twice in a row clears all the flags.
				if (lastFace == 1)
					hitA = true;
				else if (lastFace == 2)
					hitB = true;
				else if (lastFace == 4)
					hitC = true;
				else if (lastFace == 5)
					hitD = true;
				else
					resetHits();
				break;
			case 4:
				if (lastFace != 4) {
					target = new Vector3(cornerBottomLeft);
					beginMove();
				}
				if (lastFace == 3)
					hitC = true;
				else if (lastFace == 2) {
					hitC = true;
					hitB = true;
				} else 
					resetHits();
				break;
			case 5:
				if (lastFace != 5) {
					target = new Vector3(cornerBottomRight);
					beginMove();
				}
				if (lastFace == 3)
					hitD = true;
				else if (lastFace == 1) {
					hitD = true;
					hitA = true;
				} else 
					resetHits();
				break;
			default:
				break;
			}
			// Face 6 is not stored, so a touch on it neither breaks a stroke nor extends it.
			if (face != 6)
				lastFace = face;
			sound = R.raw.click;
			playSound(sound);
		}
	}

	@Override
	public boolean isHintAvailable() {
		// Hints appear after 60 active seconds or 30 clicks.
		return getActiveSeconds(false) > 60 || getClicks(false) > 30;
	}

	@Override
	public void pause() {
		super.pause();
		// Clearing the movement stops a closing turn partway; resume starts it again through
		// animateFace.
		game.sequencer.setMovement(null);
		handler.removeCallbacks(stepTask);
	}

	@Override
	public void resume() {
		super.resume();
		// A stopped stroke or the wait for the final turns goes on, and a stopped turn starts again.
		if (stepsTaken > 0 || pathComplete && !completed)
			handler.postDelayed(stepTask, stepDelayMs);
		if (pathComplete && !finalReady)
			animateFace();
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
	}
	
	@Override
	public int getStarRating() {
		// Starting from lastFace 3, touching faces 1, 5, 3, 2 and 4 sets A, then D and A, then D,
		// then B, then C and B. That finishes the X in five touches.
		return getClicks(true) <= 5 ? 3 : (getClicks(true) <= 12 ? 2 : 1);
	}

}
