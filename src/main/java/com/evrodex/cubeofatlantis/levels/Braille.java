/*
 * Runs a touch-and-vibration puzzle in which the six faces form a randomly shuffled cyclic order,
 * and each touch vibrates the pattern of the face that follows the touched one in that order. A
 * chain of six touches that each follow the order calls advanceStep, which lights a switch and
 * schedules stepTask. Every break in the chain adds to mistakes, which lowers the star rating.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

/**
 * Hints:
 * 1) Feel
 * 2) Directions
 * 3) Count
 */
public class Braille extends PuzzleLevel {
	/**
	 * Shuffled in place once by shuffleSequence; it stays a permutation of 0 to 5, so every face
	 * appears exactly once.
	 */
	private int[] sequence = {0,1,2,3,4,5};
	/**
	 * Touches in the current unbroken chain; a mismatch sets it back to 0 before the touch itself
	 * is counted, so that touch starts a new chain at 1.
	 */
	private int matchCount = 0;
	private int position;
	//vibration pattern per face: one more shake for each following face
	private long[][] pulseTimes = {
		{0, 100},
		{0, 100, 100, 100},
		{0, 100, 100, 100, 100, 100},
		{0, 100, 100, 100, 100, 100, 100, 100},
		{0, 100, 100, 100, 100, 100, 100, 100, 100, 100},
		{0, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}
	}; 
	private int mistakes = 0;
	final private long 
		delayMs = 100,
		repeatMs = 100;
	private Runnable stepTask = null; 
	private Handler handler;

	public Braille(LevelController controller, Model model, Level lvl) {
		super(controller, model, lvl);
		position = 0;
		mistakes = 0;
		stepTask = null;
		handler = controller.mainHandler;
		stepTask = createStepTask();
		addHints();
		shuffleSequence();
	}

	private void addHints() {
		LevelOption hint = new LevelOption(
				"Feel",
				"You can feel the clues with your fingertips");
		hint.setCondition(new BrailleCountAbove20Condition(this));
		hints.add(hint);
		
		hint = new LevelOption(
				"Directions",
				"The Cube is giving you directions.  Just follow them!");
		hint.setCondition(new BrailleCountAbove40Condition(this));
		hints.add(hint);
		
		hint = new LevelOption(
				"Count",
				"Count the shakes to know where to go next");
		hint.setCondition(new BrailleCountAbove90Condition(this));
		hints.add(hint);
		
	}

	private void pulse(int face) {
		game.vibratePattern(pulseTimes[face], -1);
	}
	
	/** Randomizes the face sequence.
	 * 
	 */
	private void shuffleSequence() {
		Random rand = new Random();
		int swaps = 200 + rand.nextInt(100);
		// Makes 200 to 299 swaps of random slot pairs, which may swap a slot with itself.
		for (int i = 0; i < swaps; i++) {
			int x = rand.nextInt(sequence.length);
			int y = rand.nextInt(sequence.length);
			int temp = sequence[x]; //temp save sequence
			sequence[x] = sequence[y];
			sequence[y] = temp;
		}
	}
	
	final void advanceStep() {
		setSwitchOn(position);
		game.vibrate(100L);
		// The sixth call (position reaching 6) plays the solve sound and completes; earlier calls
		// post stepTask after 300 ms.
		if (++position >= 6) { 
			game.playSoundResource(R.raw.solve);
			complete();
		} else {
			handler.postDelayed(stepTask, 300);
		}
	}	

	private Runnable createStepTask() {
		return new BrailleRefreshTask(this);
	}
	
	@Override
	public void onTileTouched(Mesh m) {
		int index = puzzle.indexOf(m);
		// A touch that is not the expected face breaks the chain and counts a mistake.
		if (index != sequence[position]) {
			//start this count over:
			matchCount = 0;
			position = 0;
			mistakes++;
			//move position to the pressed face within the sequence
			for (int i = 0; i < sequence.length; i++) {
				// The pass only advances while the slot holds another face, so it stops on the
				// pressed face's slot; e.g. sequence {3,0,5,...} with face 5 pressed leaves
				// position 2.
				if (sequence[position] != index) {
					position++;
				}
			}
		}
		
		matchCount++;
		// Moves to the slot after the pressed face, wrapping 5 to 0, so the pulse below cues the
		// face to touch next.
		position++;
		if (position >= sequence.length) {
			position = 0;
		}

		pulse(sequence[position]);	
		
		// Six touches in a row matched the order; position is cleared so advanceStep starts at
		// switch 0.
		if (matchCount >= 6) {
			position = 0;
			advanceStep();
		} 
	}

	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 60
			|| getClicks(false) > 30;
	}

	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(stepTask);
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
		handler.removeCallbacks(stepTask);
	}
	
	@Override
	public int getStarRating() {
		return ((mistakes <= 0)? 3 : 
			((mistakes <= 2)? 2 : 1));
	}
	
}
