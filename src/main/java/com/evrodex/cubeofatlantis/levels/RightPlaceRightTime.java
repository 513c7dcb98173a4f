/*
 * A clock puzzle: each face's switch turns on only when that face is touched while the six digits
 * in clockDigits fit a pattern. This class reads clockDigits but never writes them. Progress is
 * stored in the level entry's "clockFaces" tag, so it carries across sessions. The hour and day of
 * the first start are stored in the same entry, and when all six switches are on, the hours
 * elapsed since then decide the star rating and isSolved. faces is an eight-symbol row shown
 * through the GridLayout overlay. Touches blank some of its symbols, and tickTask runs on the main
 * handler between resume and pause.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.GridLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Date;

public class RightPlaceRightTime extends PuzzleLevel {

	/**
	 * Until finishLevel computes it, 1000 keeps getStarRating at 1 and isSolved false.
	 */
	private int elapsedHours = 1000;
	/**
	 * Entries 2 and 5 are set to COLON in loadProgress.
	 */
	SymbolType[] faces = new SymbolType[8];
	Runnable tickTask = null;
	private int tickDelayMs = 500;
	int[] clockDigits = new int[6];
	SymbolType[] allFaces = SymbolType.values();
	GridLayout renderer;
	Handler handler;

	public RightPlaceRightTime(LevelController game, Model puzzle, Level entry) {
		super(game, puzzle, entry);
		// Start time is recorded only when "started" is 0, so later sessions keep the original
		// start hour and day.
		if (levelEntry.getIntTag("started", 0) == 0) {
			Date now = new Date();
			int hours = now.getHours();
			int date = now.getDate();
			levelEntry.putIntTag("hours", hours);
			levelEntry.putIntTag("date", date);
			levelEntry.putIntTag("started", 1);
		}
		addHints();
		handler = game.mainHandler;
		renderer = new GridLayout(game.getSymbolView());
		tickTask = createTickTask();
		loadProgress();
	}

	private void addHints() {
		LevelOption getComfortable = new LevelOption("Get Comfortable", "This level may take awhile...");
		getComfortable.setCondition(new RightPlaceRightTimeCheck(this));
		hints.add(getComfortable);
		LevelOption rightTime = new LevelOption("Right Place Right Time", "You have to click on the right face at exactly the right time...");
		rightTime.setCondition(new RightPlaceRightTimeEarlyCondition(this));
		hints.add(rightTime);
		LevelOption unanimous = new LevelOption("Unanimous", "For help, find the level named \"Unanimous\" and play that first.  It's on another path...");
		unanimous.setCondition(new RightPlaceRightTimeNoUnanimousCondition(this));
		hints.add(unanimous);
		LevelOption remember = new LevelOption("Remember", "Remember the level named \"Unanimous\"?  Evertyhing had to be aligned.");
		remember.setCondition(new RightPlaceRightTimeUnanimousCondition(this));
		hints.add(remember);
		LevelOption alarm = new LevelOption("Alarm", "Why don't you set an alarm and come back to this level at 4:44 in the afternoon?  Then you'll have 44 seconds to prepare to click on a certain face at exactly the right time.");
		alarm.setCondition(new RightPlaceRightTimeLateCondition(this));
		hints.add(alarm);
		LevelOption progress = new LevelOption("Progress!", "Good job!  Don't worry, your progress will be saved even if you exit and come back later.");
		progress.setCondition(new RightPlaceRightTimeClockFacesCondition(this));
		hints.add(progress);
	}

	private void updateFaces(int touchedFace) {
		// Face numbers 1 to 6 map to allFaces[6] to allFaces[11], so SymbolType needs at least 12
		// values. For example, touching mesh 0 blanks every copy of allFaces[6].
		int face = touchedFace + 1;
		if (face == 6) {
			for (int i = 0; i < 8; i++) {
				// Face 6 also blanks allFaces[5].
				if (faces[i] == allFaces[face + 5] || faces[i] == allFaces[5])
					faces[i] = SymbolType.BLANK;
			}
		} else {
			for (int i = 0; i < 8; i++) {
				if (faces[i] == allFaces[face + 5])
					faces[i] = SymbolType.BLANK;
			}
		}
		renderer.clear();
		for (int i = 0; i < faces.length; i++)
			renderer.addSymbol(faces[i]);
	}

	private Runnable createTickTask() {
		return new RightPlaceRightTimeClockUpdater(this);
	}

	private void loadProgress() {
		handler.removeCallbacks(tickTask);
		renderer.clear();
		faces[2] = SymbolType.COLON;
		faces[5] = SymbolType.COLON;
		// Every switch is cleared first, so only the stored digits decide which faces are on.
		for (int i = 0; i < 6; i++) {
			setSwitchOff(i);
		}
		// one decimal digit per solved face, face 0 in the ones place
		int hiddenFaces = levelEntry.getIntTag("clockFaces", 0);
		// The digits are read from the highest place down. For example, 10101 turns on switches 4,
		// 2 and 0. Each digit is 0 or 1, because a face is added only while its switch is off.
		if (hiddenFaces >= 100000) {
			hiddenFaces -= 100000;
			setSwitchOn(5);
		}
		if (hiddenFaces >= 10000) {
			hiddenFaces -= 10000;
			setSwitchOn(4);
		}
		if (hiddenFaces >= 1000) {
			hiddenFaces -= 1000;
			setSwitchOn(3);
		}
		if (hiddenFaces >= 100) {
			hiddenFaces -= 100;
			setSwitchOn(2);
		}
		if (hiddenFaces >= 10) {
			hiddenFaces -= 10;
			setSwitchOn(1);
		}
		if (hiddenFaces >= 1) {
			hiddenFaces -= 1;
			setSwitchOn(0);
		}
		handler.postDelayed(tickTask, tickDelayMs);
	}

	private void finishLevel() {
		Date now = new Date();
		int date = now.getDate();
		int hours = now.getHours();
		int previousDate = levelEntry.getIntTag("date", -1);
		int previousHours = levelEntry.getIntTag("hours", -10);
		// The same day gives a plain difference in hours. Otherwise, for example, a start at hour
		// 22 on day 5 and a finish at hour 3 on day 6 gives 3 + 0 + 2 = 5 hours.
		if (previousDate == date)
			elapsedHours = hours - previousHours;
		else
			elapsedHours = hours + ((date - previousDate - 1) * 24) + (24 - previousHours);
		// Clearing these tags makes the next play start over with a new start time and no saved
		// faces.
		levelEntry.putIntTag("started", 0);
		levelEntry.putIntTag("leveltime", 0);
		levelEntry.putIntTag("clockFaces", 0);
		handler.removeCallbacks(tickTask);
		playSound(R.raw.solve);
		complete();
	}

	@Override
	public void onTileTouched(Mesh cubeFace) {
		int face = puzzle.indexOf(cubeFace);
		int expectedFace = -1;
		updateFaces(face);
		// When clock digits 1 to 5 are equal, that digit minus one is the expected face. A shared
		// digit of 0 gives -1, which matches no touch.
		if (clockDigits[1] == clockDigits[2] && clockDigits[2] == clockDigits[3] && clockDigits[3] == clockDigits[4] && clockDigits[4] == clockDigits[5]) {
			// For example, digits 0,2,2,2,2,2 and 2,2,2,2,2,2 both expect face 1, while
			// 3,2,2,2,2,2 expects nothing.
			if (clockDigits[0] == 0)
				expectedFace = clockDigits[1] - 1;
			else if (clockDigits[0] == clockDigits[1])
				expectedFace = clockDigits[1] - 1;
		} else if ((clockDigits[0] == 0 || clockDigits[0] == 6) && (clockDigits[1] == 0 || clockDigits[1] == 6) && (clockDigits[2] == 0 || clockDigits[2] == 6) && (clockDigits[3] == 0 || clockDigits[3] == 6) && (clockDigits[4] == 0 || clockDigits[4] == 6) && (clockDigits[5] == 0 || clockDigits[5] == 6))
			expectedFace = 5;
		int sound = 0;
		if (face == expectedFace && isSwitchOff(face)) {
			setSwitchOn(face);
			// Adds 10 to the power of face, so face 3 adds 1000, which matches the digits
			// loadProgress reads.
			levelEntry.putIntTag("clockFaces", levelEntry.getIntTag("clockFaces", 0) + (int)Math.pow(10, face));
			sound = R.raw.ding;
		} else
			sound = R.raw.click;
		// The last face plays only the solve sound in finishLevel, not the ding.
		if (allSwitchesOn())
			finishLevel();
		else if (sound > 0)
			playSound(sound);
	}

	@Override
	public void pause() {
		// While "started" is 1 (or missing), this session's active seconds are added to the stored
		// total.
		if (levelEntry.getIntTag("started", 1) == 1)
			levelEntry.putIntTag("leveltime", levelEntry.getIntTag("leveltime", 0) + getActiveSeconds(true));
		super.pause();
		handler.removeCallbacks(tickTask);
	}

	@Override
	public void resume() {
		super.resume();
		handler.removeCallbacks(tickTask);
		handler.postDelayed(tickTask, tickDelayMs);
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
		renderer.clear();
	}
	
	@Override
	public int getStarRating() {
		// Three stars need no more than 12 elapsed hours and no more than 360 s of level time;
		// otherwise up to 24 hours gives 2 stars.
		if (elapsedHours <= 12 && levelEntry.getIntTag("leveltime", 1000) + getActiveSeconds(true) <= 6*60)
			return 3;
		return elapsedHours <= 24 ? 2 : 1;
	}

	@Override
	public boolean isSolved() {
		// Uses the same time limit, but at most 2 elapsed hours.
		return elapsedHours <= 2 && levelEntry.getIntTag("leveltime", 1000) + getActiveSeconds(true) <= 6*60;
	}

	@Override
	public SymbolProvider getOverlay() {
		return renderer;
	}

}
