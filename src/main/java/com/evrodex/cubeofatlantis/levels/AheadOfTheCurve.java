/*
 * Runs a six-face puzzle where touching a face switches on the next face by index, wrapping from 5
 * to 0. Touching a face whose successor is already on switches every face off. When all switches
 * are on, the solve sound plays and the level completes, and stars depend on resets and active
 * time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

/**
 * Simple game puzzle.
 * Touching a face lights up the face numbered one above it,
 * but the lights will reset if you do something wrong.
 */
public class AheadOfTheCurve extends PuzzleLevel {
	public AheadOfTheCurve(LevelController controller, Model mainModel, Level record) {
		super(controller, mainModel, record);
		addHints();
	}
	
	/**
	 * Add the hint options to this puzzle.
	 */
	private void addHints() {
		LevelOption option1 = new LevelOption(
				"Direct Contact",
				"Touch a face doesn't seem to change that face.  What else could be going on?");
		option1.setCondition(new AheadOfTheCurveCheck(this));
		hints.add(option1);
		
		LevelOption option2 = new LevelOption(
				"...but not least",
				"Do you see any connection between the face you touch and the face that illuminates?");
		option2.setCondition(new AheadOfTheCurveLowCondition(this));
		hints.add(option2);
		
		LevelOption option3 = new LevelOption(
				"Previous",
				"Look at the face one number lower than the one you touch.");
		option3.setCondition(new AheadOfTheCurveHighCondition(this));
		hints.add(option3);
	}
	
	@Override
	public void onTileTouched(Mesh tile) {
		
		int faceNumber = puzzle.indexOf(tile);
		
		int sound = 0;
		faceNumber++;
		// The wrap is fixed at six faces: touching index 5 targets face 0.
		if (faceNumber == 6) {
			faceNumber = 0;
		}
		if (isSwitchOff(faceNumber)) {
			setSwitchOn(faceNumber);
			sound = R.raw.ding;
		} else {
			// A repeat resets every mesh, so progress must be rebuilt from nothing.
			for (int i = 0; i < puzzle.meshCount(); i++) {
				setSwitchOff(i);
			}
			
			sound = R.raw.wooosh;
		}
		boolean allSolved = allSwitchesOn();
		if (allSolved) {
			// On the final touch the solve sound replaces the ding, and it plays before complete()
			// runs.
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
		// Three stars need no reset and under 20 active seconds; at most one reset and under 45
		// seconds gives 2.
		if (getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 20) {
			return 3;
		} else if (getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 45) {
			return 2;
		} else {
			return 1;
		}
	}
	
}
