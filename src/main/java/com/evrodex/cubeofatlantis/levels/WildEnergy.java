/*
 * Runs a level where the six face switches must be lit in index order, 0 through 5. A touch on the
 * next unlit face in sequence lights it, and any other touch, including one on a face already lit,
 * turns every switch off. Lighting the last switch stops the movement, cancels the slide task and
 * completes the level. On resume, the slide task is posted with a delay from computeDelay, which
 * rises with elapsed time between fixed thresholds.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;
import com.evrodex.math.Quaternion;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

public class WildEnergy extends PuzzleLevel {

	/**
	 * Elapsed-time thresholds in seconds, paired with the delays below.
	 */
	float thresholds[] = {
		0.0f,
		3*60f,
		5*60f,
		15*60f,
	};
	
	/**
	 * Delays in ms for each threshold: 200 at 0 s, 250 at 180 s, 400 at 300 s, 600 at 900 s.
	 */
	private int[] delays = { 200, 250, 400, 600 };
	
    int lastIndex = 0;
    int previousIndex = -1;
    private boolean advancing = false;
    
    int attempts = 0;
    Runnable slideTask = null;
    Handler handler;
	
	public WildEnergy(LevelController controller, Model mesh, Level info) {
		super(controller, mesh, info);
		controller.resume();
		addHints();
		handler = controller.mainHandler;
		slideTask = createSlideTask();
	}

	private void addHints() {
		hints.add(new LevelOption(createCondition(40), "Reflexes", "Better improve those reflexes!"));
		hints.add(new LevelOption(createCondition(80), "Bunny", "Be quick like a bunny, you'll get it!"));
		hints.add(new LevelOption(createCondition(100), "Anticipate", "Keep track of where your target is, even if you can't see it!"));
		hints.add(new LevelOption(createCondition(120), "Skip", "If you really can't get it, you can skip the level.  Press the Menu button."));
	}

	final int computeDelay() {
		float elapsedSeconds = getElapsedSeconds(true);
		int i = 0;
		// i stops at 2 at most, so elapsed times past 900 s keep using the last segment; e.g. 200
		// s gives i = 1.
		while (i < (thresholds.length - 2)) {
			if (elapsedSeconds < thresholds[i+1])
				break;
			i++;
		}
		// The result is the time into the segment times the delay slope, clamped between the
		// segment's two delays: at 90 s, 90*50/180 = 25, raised to 200; at 3000 s, 2100*200/600 =
		// 700, capped at 600.
		float dt = (thresholds[i+1] - thresholds[i]);
		int out = 0;
		// Equal thresholds would mean dividing by zero, so that case logs and returns 0.
		if (dt != 0)
			out = (int)Math.max(Math.min(delays[i+1], (elapsedSeconds-thresholds[i]) * (delays[i+1] - delays[i])/dt), delays[i]);
		else
			Logger.log("WildEnergy", "getDelayTime had two equal times");
		return out;
	}

	/**
	 * True once the level is completed or left, so a slide posted before then moves nothing.
	 */
	final boolean isBusy() {
		return completed || exited;
	}

	private Runnable createSlideTask() {
		return new WildEnergySlideRunner(this);
	}

	@Override
	public void onTouchDown(float x, float y, Mesh tile) {
		super.onTouchDown(x, y, tile);
		int sound = 0;
		if (tile != null) {
			int index = puzzle.indexOf(tile);
			boolean allowed = false;
			// Only an unlit face can be allowed, and only if it is face 0 or the face before it is
			// lit.
			if (isSwitchOff((TexturedMesh) tile)) {
				allowed = index == 0 || isSwitchOn(index - 1);
			}
			if (!allowed) {
				// Any other touch turns every switch off and clears advancing, so the sequence
				// restarts from face 0.
				for (int i = 0; i < puzzle.meshes.length; i++) {
					setSwitchOff(i);
				}
				advancing = false;
				sound = R.raw.wooosh;
			} else {
				if ((index != lastIndex) && (index != previousIndex)) {
					advancing = true;
				}
				setSwitchOn(index);
				sound = R.raw.ding;
			}
			// Lighting the sixth switch swaps the ding for the solve sound, then stops movement
			// and the slide task before completing.
			boolean done = allSwitchesOn();
			if (done) {
				sound = R.raw.solve;
			}
			if (sound > 0)
				playSound(sound);
			if (done) {
				game.sequencer.setMovement(null);
				handler.removeCallbacks(slideTask);
				complete();
			}
		}
	}

	/**
	 * Empty, so deselecting does nothing in this level.
	 */
	@Override
	public void onDeselect(Quaternion rotation) {
	}

	@Override
	public void onFrame(boolean touching) {
		// Always passes false, so the rotation steps on every frame, touched or not.
		super.onFrame(false);
	}
	
	/**
	 * Empty, so selecting does nothing in this level.
	 */
	@Override
	public void onSelect(Quaternion rotation) {
	}

	@Override
	public boolean isHintAvailable() {
		// Hints open after 120 active seconds.
		return getActiveSeconds(false) > 60 * 2;
	}
	
	@Override
	public void pause() {
		super.pause();
		game.sequencer.setMovement(null);
        handler.removeCallbacks(slideTask);
	}
	
	@Override
	public void resume() {
		super.resume();
        // Each resume posts the slide task with the delay for the time elapsed so far.
        handler.postDelayed(slideTask, computeDelay());
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
	}

	@Override
	public int getStarRating() {
		// No reset sound and at most 5 attempts gives 3 stars, no reset with more attempts gives
		// 2, and any reset gives 1.
		return getSoundPlays(R.raw.wooosh) == 0 && attempts <= 5 ? 3 : getSoundPlays(R.raw.wooosh) == 0 ? 2 : 1;
	}

	@Override
	public boolean isSolved() {
		// Reports advancing, which any reset of the switches clears.
		return advancing;
	}

	@Override
	public boolean isTimed() {
		return false;
	}
	
}
