/*
 * Turns device orientation, received in touchStart, into a screwdriver game in which roll is the
 * turning angle. Holding the pitch near level turns on the first switch, and each further switch
 * needs six 30-degree clicks of falling tilt that end with the tilt back near zero. Tipping
 * steeply or jumping more than 30 degrees between two readings turns every switch off. The level
 * completes when turnCount reaches the mesh count, and the star rating drops with the number of
 * whoosh sounds.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.SystemClock;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class Screwdriver extends PuzzleLevel {
	private int turnCount = 0;
	private int clickCount = 0;
	private float angleAccum = 0f;
	private float lastAngle = 0;
	private float tiltAngle = 0;
	private float pitchAngle = 0;
	/**
	 * steepSince is the uptime in ms when the pitch first passed 50 degrees, or 0 while it is not
	 * steep. lastSlipTime is the uptime of the last slip.
	 */
	private long steepSince, lastSlipTime;

	public Screwdriver(LevelController game, Model puzzle, Level entry) {
		super(game, puzzle, entry);
		addHints();
		steepSince = 0;
		lastSlipTime = 0;
	}

	private void addHints() {
		LevelOption remember = new LevelOption("Remember", "Lefty loosey, righty tighty");
		remember.setCondition(new ScrewdriverLowCondition(this));
		hints.add(remember);
		LevelOption handle = new LevelOption("Handle", "Pretend your phone is the handle of a screwdriver");
		handle.setCondition(new ScrewdriverMidCondition(this));
		hints.add(handle);
		LevelOption wall = new LevelOption("Wall", "Screw horizontally, as if into the wall");
		wall.setCondition(new ScrewdriverHighCondition(this));
		hints.add(wall);
		LevelOption level = new LevelOption("Level", "It will take several turns to complete this task.  Don't let the phone slip -- it must stay perfectly level");
		level.setCondition(new ScrewdriverPeakCondition(this));
		hints.add(level);
	}

	@Override
	public void touchStart(float azimuth, float pitch, float roll) {
		super.touchStart(azimuth, pitch, roll);
		int sound = 0;
		float angleDiff = 0;
		// Past 130 degrees of pitch the device is upside down, so both angles are mirrored about
		// 180. For example, pitch 150 gives 30 and roll 170 gives 10. A mirrored roll of 0 is
		// forced to 180.
		if (Math.abs(pitch) > 130) {
			pitchAngle = Math.signum(pitch) * 180 - pitch;
			tiltAngle = Math.signum(roll) * 180 - roll;
			if (tiltAngle == 0)
				tiltAngle = 180;
		} else {
			tiltAngle = roll;
			pitchAngle = pitch;
		}
		if (Math.abs(pitchAngle) > 50) {
			if (steepSince == 0)
				steepSince = SystemClock.uptimeMillis();
			// The pitch must stay steep for more than 200 ms, and only an armed cube is reset.
			if (SystemClock.uptimeMillis() - steepSince > 200 && puzzle.getSwitchState(0) != 0) {
				sound = R.raw.wooosh;
				for (int i = 0; i < puzzle.meshCount(); i++)
					puzzle.setSwitchState(i, 0);
			}
		} else {
			steepSince = 0;
			// Arming needs a near-level pitch, switch 0 off, and more than 500 ms since the last
			// slip.
			if (Math.abs(pitchAngle) <= 30 && puzzle.getSwitchState(0) == 0 && SystemClock.uptimeMillis() - lastSlipTime > 500) {
				sound = R.raw.ding;
				setSwitchOn(0);
				// turnCount starts at 1 because switch 0 is already on.
				turnCount = 1;
				clickCount = 0;
				// Snaps toward zero to a multiple of 30, so a tilt of 47 gives 30 and a tilt of
				// -47 gives -30.
				angleAccum = (float) (30 * Math.floor(Math.abs(tiltAngle) / 30) * Math.signum(tiltAngle));
			} else if (puzzle.getSwitchState(0) != 0) {
				angleDiff = tiltAngle - lastAngle;
				// Undoes the wrap at ±180. A move from 170 to -175 gives -345, which becomes +15.
				if (angleDiff > 330)
					angleDiff -= 360;
				if (angleDiff < -330)
					angleDiff += 360;
				// A jump over 30 degrees in one reading counts as a slip: all faces reset, and
				// lastSlipTime delays a restart.
				if (Math.abs(angleDiff) > 30) {
					sound = R.raw.wooosh;
					for (int i = 0; i < puzzle.meshCount(); i++)
						puzzle.setSwitchState(i, 0);
					turnCount = 0;
					angleAccum = (float) (30 * Math.floor(Math.abs(tiltAngle) / 30) * Math.signum(tiltAngle));
					lastSlipTime = SystemClock.uptimeMillis();
				} else {
					angleAccum += angleDiff;
					// Each 30 degrees of falling tilt is one click. Rising tilt removes a click
					// but never takes the count below 0.
					if (angleAccum < -30) {
						sound = R.raw.click;
						angleAccum += 30;
						clickCount++;
						// Six clicks add up to about 180 degrees, and the switch turns on only if
						// the tilt is also back within 30 degrees of zero.
						if (Math.abs(tiltAngle) < 30 && clickCount >= 6) {
							sound = R.raw.ding;
							setSwitchOn(turnCount++);
							clickCount = 0;
						}
					} else if (angleAccum > 30) {
						clickCount = Math.max(0, clickCount - 1);
						sound = R.raw.click;
						angleAccum -= 30;
					}
				}
			}
			// Not updated while steep, so the next level reading is compared with the last level
			// one.
			lastAngle = tiltAngle;
		}
		// The solve sound replaces any other sound from this reading.
		boolean complete = turnCount >= puzzle.meshCount();
		if (complete)
			sound = R.raw.solve;
		if (sound > 0)
			playSound(sound);
		if (complete)
			complete();
	}

	@Override
	public void onTileTouched(Mesh cubeFace) {
		playSound(R.raw.wooosh);
	}

	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 120 || getClicks(false) > 120;
	}
	
	@Override
	public int getStarRating() {
		// No whoosh sounds gives 3 stars, one or two gives 2, and more gives 1.
		return getSoundCount(R.raw.wooosh) <= 0 ? 3 : (getSoundCount(R.raw.wooosh) <=2 ? 2 : 1);
	}
}
