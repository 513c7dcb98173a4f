package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.math.Vector3;
import com.evrodex.render.Interpolator;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

/**
 * Just one face each time.  Get to the end.
 */
public class BlackHole extends PuzzleLevel {
	/**
	 * Pressing face 0 pulls the puzzle to hole.z + startZ, 60 units along z from the hole.
	 */
	private float startZ = -60f;  //attract from this far away
	private Handler handler;
	private Vector3 hole; //the target location to head to
	private Runnable stepTask = null;
	private Interpolator pathWalker;
	private boolean idle, solved, nearlySolved;
	
	public BlackHole(LevelController controller, Model model,
			Level lvl) {
		super(controller, model, lvl);
		solved = false; //haven't yet solved it
		idle = true;
		nearlySolved = false;
		pathWalker = new Interpolator();
		handler = new Handler();
		stepTask = null;
		addHint();
		
		// The hole is the puzzle's position at construction, before any pull.
		hole = new Vector3(puzzle.getPosition()); //clone it
		handler = controller.mainHandler;
		stepTask = new BlackHoleTask(this);
		

	}
	
	private void addHint() {
		LevelOption hint = new LevelOption(
				"Hurry!",
				"Better get it before it's sucked in!");
		hint.setCondition(new BlackHoleDistanceAbove3Condition(this));
		hints.add(hint);
	}
	
	/***
	 * 
	 * @param to
	 * @param transitionMs
	 */
	private void pullToward(Vector3 to, int transitionMs) {
		// Cancels any pending step, so only one walk along a path runs at a time.
		handler.removeCallbacks(stepTask);
		
		//recompute the interpolation path (from, to)
		pathWalker.start(puzzle.getPosition(), to, transitionMs, 50f, 1, 0.01f);

		advanceTrail();
	}
	
	private void onFacePressed(int index) {
		setSwitchOn(index);
		playSound(R.raw.ding);
		
		//player is moving after pressing a face
		idle = false;
		
		// Only face 0 starts the pull away from the hole, over 5000 ms.
		if (index == 0) {
			pullToward(
				new Vector3(
					hole.x,
					hole.y,
					hole.z + startZ
				),
				5000
			);	
		}
	}
	
	private void resetFaces() {
		playSound(R.raw.wooosh);
		for (int i = 0; i < puzzle.meshes.length; i++) {
			setSwitchOff(i);
		}
	}
	
	private void retryPull() {
		// idle makes only one return pull start after a run of presses; a later face press clears
		// it again.
		if (!idle) {
			idle = true;
			pullToward(hole, 1000);
		}
	}
	
	/** Steps the puzzle along the current path; once the path is done,
	 * completes the level if solved, otherwise resets and pulls to the hole.
	 */
	final void advanceTrail() {
		Vector3 pos = pathWalker.next();
		if (!pathWalker.finished) {
			puzzle.setPosition(pos); //set it
			// Steps repeat every 50 ms through stepTask.
			handler.postDelayed(stepTask, 50);
		} else {
			if (solved) {
				playSound(R.raw.solve);
				complete();
			} else {
				if (!idle) {
					resetFaces();
				}
				retryPull();
			}
		}
	}
	
	@Override
	public void onTileTouched(Mesh face) {
		if (solved) return;
		boolean reachable = false;
		final int index = puzzle.indexOf(face);
		// Faces go in order: face 0 is always reachable, any other face only once the one before
		// it is lit.
		reachable = isSwitchOff((TexturedMesh) face) && (index == 0 || isSwitchOn(index-1));
		if (reachable) {
			onFacePressed(index);
			
			if (index == 5) {
				float z = puzzle.getPosition().z;
				// Example: with hole.z = 0 the limit is -60 * 0.9 = -54, so face 5 counts only
				// after the puzzle has moved at least 54 units out.
				if (z <= (startZ + hole.z) * .9f) {
					nearlySolved = true;
				}
			}
		} else {
			resetFaces();
			retryPull();
		}
		
		// Checked after every touch. Once solved, the puzzle returns to the hole in 2500 ms, and
		// completion happens in advanceTrail.
		solved = allSwitchesOn(); //if last step completed
		
		if (solved) {
			pullToward(hole, 2500);
		}
	}

	@Override
	public boolean isHintAvailable() {
		// Fails after 60 s or more than 30 clicks.
		return getActiveSeconds(false) > 60
		|| getClicks(false) > 30;	
	}

	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(stepTask);
		if (!pathWalker.finished) {
			resetFaces();
		}
		game.refresh();
	}

	@Override
	public void resume() {
		handler.removeCallbacks(stepTask);
		super.resume();
		game.setVolume(-40f);
		// Carries on the walk that pause stopped.
		if (!pathWalker.finished) {
			handler.postDelayed(stepTask, 50);
		}
	}

	@Override
	public void onLevelExit() {
		super.onLevelExit();
		handler.removeCallbacks(stepTask);		
	}

	@Override
	public int getStarRating() {
		// No resets gives 3 hints, one or two give 2, and more give 1.
		return (getSoundPlays(R.raw.wooosh) == 0)? 3 
			: ((getSoundPlays(R.raw.wooosh) <= 2)? 2 : 1);
	}

	@Override
	public boolean isSolved() {
		// Reports nearlySolved, which is set only when face 5 is pressed far enough out.
		return nearlySolved;
	}
	
	
}
