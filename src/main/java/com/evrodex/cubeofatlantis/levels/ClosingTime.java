/*
 * Runs a chain puzzle where faces 0 to 5 must be lit in order, each within a per-face time limit
 * measured from when the previous one was lit. Each touch first recomputes speedFactor from active
 * time, then either lights the face and restarts the step clock or turns every face off with the
 * wooosh sound. Lighting all six plays the solve sound and completes the level, and the star
 * rating falls as resets add up.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Date;

/**
 * Each face has to be pressed within a time limit after the previous one.
 */
public class ClosingTime extends PuzzleLevel {
	int speedFactor;
	/**
	 * Entry 0 is unused, since face 0 starts the clock and has no limit.
	 */
	int[] limits; //per face, multiplied by speedFactor to give milliseconds
	boolean started, secondFaceLit;
	long stepStart, lastTime;
	long elapsedMs;
	Date startDate, lastDate;
	
	public ClosingTime(LevelController controller, Model model,
			Level lvl) {
		super(controller, model, lvl);
		speedFactor = 10;
		stepStart = 0;
		startDate = new Date();
		lastDate = new Date();
		elapsedMs = 0;
		lastTime = 0;
		limits = new int[] {0,
				150, 125, 100,
				75, 85
		}; 
		started = false;
		secondFaceLit = false;
		controller.resume();
		addHints();
	}
	
	private void addHints() {
		LevelOption hint = new LevelOption(
				"No problem", 
				"Don't worry; you'll be able to solve this level quickly");
		hint.setCondition(new ClosingTimeEarlyCondition(this));
		hints.add(hint);

		hint = new LevelOption("Second face",
				"Can you get a second face to light up somehow?");
		hint.setCondition(new ClosingTimeMidCondition(this));
		hints.add(hint);
		
		hint = new LevelOption("How?",
				"Under what conditions does that second face light up?");
		hint.setCondition(new ClosingTimeLateCondition(this));
		hints.add(hint);

		hint = new LevelOption("How not?", "Under what conditions does that second face NOT light up?");
		hint.setCondition(new ClosingTimeFinalCondition(this));
		hints.add(hint);
		
		hints.add(new LevelOption(
			createCondition(180), 
			"Arriba! Arriba!",
			"You can do it, Mr. Gonzales!"));		
	}

	@Override
	public void onTileTouched(Mesh face) {
		int soundId = -1;
		boolean reachable = false;
		int index = puzzle.indexOf(face);	
		//time limits grow with the seconds spent past 45
		speedFactor = Math.min(Math.max(getActiveSeconds(false) - 45, 0), 300) * 15 / 300 + 10; 
		// A face that is already on never counts as reachable, so touching it resets the chain.
		if (isSwitchOff((TexturedMesh)face)) {
			if (index == 0) {
				startDate = new Date();
				stepStart = startDate.getTime();
				reachable = true;				
			} else if (isSwitchOn(index - 1)) {
				lastDate = new Date();
				lastTime = lastDate.getTime();
				elapsedMs = lastTime - stepStart;
				// For example, face 4 with speedFactor 10 must be touched under 750 ms after face
				// 3 was lit.
				if (elapsedMs < limits[index] * speedFactor) {
					stepStart = lastTime;
					reachable = true;
				}
			}
		}
		
		if (!reachable) {
			//reset all
			for (int i = 0; i < puzzle.meshes.length; i++) {
				setSwitchOff(i);
			}
			soundId = R.raw.wooosh;
			stepStart = 0;
			elapsedMs = 0;
			lastTime = 0;
		} else {
			started = true;
			if (index == 1) {
				// Once set, this flag is never cleared in this class, not even by a reset.
				secondFaceLit = true;
			}
			setSwitchOn(index);
			soundId = R.raw.ding;
		}
		
		boolean solved = allSwitchesOn();
		if (solved) {
			// The solve sound replaces the ding and is played before complete is called.
			soundId = R.raw.solve;
		}
		if (soundId > 0) {
			playSound(soundId);
		}
		if (solved) {
			complete();
		}
	}

	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 55; 
	}


	@Override
	public int getStarRating() {
		// No resets gives 3 stars, one to four give 2, and more give 1.
		return ((getSoundPlays(R.raw.wooosh) <= 0)? 3
				: ((getSoundPlays(R.raw.wooosh) <= 4)? 2 : 1));
	}

}
