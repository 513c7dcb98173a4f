/*
 * Runs a six-face puzzle whose solution is a hidden random order of face indices, fixed when the
 * level is built. A touch on the next face in that order lights it and advances orderStep. Any
 * other touch, including one on a lit face, switches every face off and restarts from the first
 * face in the order. Lighting all six plays the solve sound and completes the level, and both the
 * star rating and isSolved are judged by how many resets, counted as wooosh plays, occurred.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Random;

/**
 *         Simple game puzzle.
 *         Try to touch each face in a random order. Each face lights up as it is
 *         touched,
 *         but the lights will reset if you do something wrong.
 */
public class AimlessWandering extends PuzzleLevel {
	
	/**
	 * A permutation of the six face indices; orderStep indexes the face expected next.
	 */
	private int[] faceOrder = new int[] { 0, 1, 2, 3, 4, 5 };
	private int orderStep = 0;
	
	public AimlessWandering(LevelController controller, Model mainModel, Level record) {
		super(controller, mainModel, record);
		addHints();
		shuffleOrder();
	}
	
	private void addHints() {
		LevelOption option1 = new LevelOption("First Step",
				"Which face can you get to light up?  Start with that one");
		option1.setCondition(new AimlessCountAbove45Condition(this));
		hints.add(option1);
		
		LevelOption option2 = new LevelOption("Second Step",
				"Once one face is lit, which face can you touch next?");
		option2.setCondition(new AimlessCountAbove90Condition(this));
		hints.add(option2);
		
		LevelOption option3 = new LevelOption("Journey",
				"This level will take you on a complex path.  Try writing it down if needed!");
		option3.setCondition(new AimlessCountAbove120Condition(this));
		hints.add(option3);
	}
	
	private void shuffleOrder() {
		Random r = new Random();
		// 200 to 299 random swaps; swapping only exchanges entries, so faceOrder stays a
		// permutation.
		int steps = r.nextInt(100) + 200;
		for (int i = 0; i < steps; i++) {
			int idx0 = r.nextInt(faceOrder.length);
			int idx1 = r.nextInt(faceOrder.length);
			int temp = faceOrder[idx0];
			faceOrder[idx0] = faceOrder[idx1];
			faceOrder[idx1] = temp;
		}
	}
	
	@Override
	public void onTileTouched(Mesh tile) {
		
		int faceNumber = puzzle.indexOf(tile);
		
		int sound = 0;
		// The face must be both off and the one expected next.
		if (isSwitchOff((TexturedMesh) tile) && faceNumber == faceOrder[orderStep]) {
			setSwitchOn(faceNumber);
			orderStep++;
			sound = R.raw.ding;
		} else {
			
			for (int i = 0; i < puzzle.meshes.length; i++) {
				setSwitchOff(i);
			}
			// The hidden order is kept; only progress resets.
			orderStep = 0;
			sound = R.raw.wooosh;
		}
		boolean allSolved = allSwitchesOn();
		if (allSolved) {
			sound = R.raw.solve;
		}
		if (sound > 0) {
			playSound(sound);
		}
		if (allSolved) {
			complete();
		}
	}
	
	@Override
	public boolean isHintAvailable() {
		return (getActiveSeconds(false) > 60 || getClicks(false) > 30);
	}
	
	@Override
	public int getStarRating() {
		// At most 9 resets gives three stars and at most 13 gives two.
		if (getSoundPlays(R.raw.wooosh) <= 9) {
			return 3;
		} else if (getSoundPlays(R.raw.wooosh) <= 13) {
			return 2;
		} else {
			return 1;
		}
	}
	
	@Override
	public boolean isSolved() {
		// Requires at most 7 resets and fewer than 25 active seconds.
		return getSoundPlays(R.raw.wooosh) <= 7 && getActiveSeconds(true) < 25;
	}
}
