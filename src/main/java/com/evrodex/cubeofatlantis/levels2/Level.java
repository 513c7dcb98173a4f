/*
 * Abstract runtime for one playable level. It counts moves, debounced clicks, elapsed and active
 * time, and sound requests, and folds them into a persistent data Level entry.
 * SurfaceTouchListener callbacks update these counters and drive game.sequencer, while subclasses
 * supply the abstract touch and tile handlers. Hints are checked by a HintTimer that runs every
 * second on game.mainHandler once resume starts it, and pause removes it. complete records best
 * time, stars and trophy, calls saveStats and notifies analytics and the game.
 */
package com.evrodex.cubeofatlantis.levels2;

import android.os.SystemClock;

import com.evrodex.log.Logger;
import com.evrodex.math.Quaternion;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.cubeofatlantis.Condition;
import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.ui.SurfaceTouchListener;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public abstract class Level 
implements SurfaceTouchListener {

	/**
	 * False until the first hint pass has run, and passed to collectItem on each pass.
	 */
	boolean hintsShown;
	public LevelController game;
	/**
	 * Reference point for measuring active time; it moves to now on each accumulateTime call.
	 */
	private Date lastTickTime;
	private Date lastClickTime;
	/**
	 * Persistent record whose totals span sessions; the session counters are added to it by
	 * saveStats.
	 */
	public com.evrodex.cubeofatlantis.data.Level levelEntry;
	/**
	 * Active time in this session, with each gap between ticks capped at ten seconds.
	 */
	private long activeMillis;
	private Date startTime;
	public boolean running;
	public boolean exited;
	/**
	 * Set only between pause and resume.
	 */
	private Date pauseTime;
	/**
	 * Whole seconds of pause that getElapsedSeconds subtracts.
	 */
	private int pausedSeconds;
	private int moveCount;
	private int clickCount;
	private final int clickThreshold = 150;
	protected boolean completed;
	protected List hints;
	protected Runnable hintTask;
	/**
	 * Keyed by the Integer sound resource id.
	 */
	private Hashtable soundStates;

	/**
	 * Start, tick and click times are taken here. A null entry is replaced by a new record named
	 * after the runtime subclass, and the hint task is created but only starts running on resume.
	 */
	public Level(LevelController game, Model model, com.evrodex.cubeofatlantis.data.Level level) {
		running = false;
		exited = false;
		pausedSeconds = 0;
		moveCount = 0;
		clickCount = 0;
		completed = false;
		hintsShown = false;
		levelEntry = null;
		startTime = new Date();
		lastTickTime = new Date();
		lastClickTime = new Date();
		hints = new ArrayList();
		com.evrodex.cubeofatlantis.LevelOption alwaysAvail = new com.evrodex.cubeofatlantis.LevelOption("Website", "If you're really stuck, get more hints at www.studio.example/cube");
		// This fallback hint is always in the list and becomes available after 240 seconds of
		// active play.
		alwaysAvail.setCondition(new ElapsedLimitCondition(this));
		hints.add(alwaysAvail);
		soundStates = new Hashtable();
		if (level == null) {
			levelEntry = new com.evrodex.cubeofatlantis.data.Level(getClass().getSimpleName());
		} else {
			levelEntry = level;
		}
		this.game = game;
		initHintTask();
	}

	/**
	 * Lets subclasses gate their own hints on reaching a given number of active seconds.
	 */
	public Condition createCondition(int time) {
		return new ElapsedAtLeastCondition(this, time);
	}

	public abstract void touchStart(float x, float y, float z);

	@Override
	public void onTouchDown(float worldX, float worldY, Mesh touchedEntity) {
		countMove();
		accumulateTime();
	}

	@Override
	public void onSelect(Quaternion rotation) {
		game.sequencer.pauseMovement();
		game.sequencer.applyDelta(rotation);
	}

	public abstract void onTileTouched(Mesh mesh);

	public abstract void touchMove(float x, float y, float z);

	@Override
	public void onTouchUp(float worldX, float worldY, Mesh touchedEntity) {
		if (touchedEntity != null) {
			countClick();
		}
		accumulateTime();
		game.sequencer.setAngularSpeed(0.0F);
		if (touchedEntity != null) {
			onTileTouched(touchedEntity);
		}
	}

	@Override
	public void onFrame(boolean touching) {
		if (!touching) {
			game.sequencer.step();
		}
	}

	@Override
	public void onDeselect(Quaternion rotation) {
		game.sequencer.resumeMovement();
	}

	/**
	 * Removing the callback stops the hint loop; resume uses pauseTime to add the paused span.
	 */
	public void pause() {
		running = false;
		pauseTime = new Date();
		game.mainHandler.removeCallbacks(hintTask);
	}

	@Override
	public void onTouchMove(float worldX, float worldY, Mesh touchedEntity) {
	}

	@Override
	public void onTouchCancel(float worldX, float worldY, Mesh touchedEntity) {
	}

	public abstract void touchEnd(float x, float y, float z);

	/**
	 * Moves are added to totalClicks and clicks to productiveClicks, the same pairing saveStats
	 * uses.
	 */
	public int getMoves(boolean sessionOnly) {
		return (sessionOnly ? 0 : levelEntry.totalClicks) + moveCount;
	}

	public int getClicks(boolean sessionOnly) {
		return (sessionOnly ? 0 : levelEntry.productiveClicks) + clickCount;
	}

	/**
	 * Adds the pause in whole seconds, so 2.9 s counts as 2, and then runs the hint task right
	 * away; that run reposts the task.
	 */
	public void resume() {
		running = true;
		if (pauseTime != null) {
			Date now = new Date();
			pausedSeconds = (int)(pausedSeconds + (now.getTime() - pauseTime.getTime()) / 1000L);
			pauseTime = null;
		}

		hintTask.run();
	}

	public abstract boolean isTimed();

	/**
	 * Wall time since construction minus paused time. Example: started 100 s ago with 30 s paused
	 * gives 70. A pause still in progress is not subtracted until resume.
	 */
	public int getElapsedSeconds(boolean sessionOnly) {
		Date now = new Date();
		int elapsed = (int)((now.getTime() - startTime.getTime() - pausedSeconds * 1000L) / 1000L);
		return (sessionOnly ? 0 : levelEntry.totalTime) + elapsed;
	}

	/**
	 * Adds the time since the last tick, capped at ten seconds, to activeMillis. Example: 42,500
	 * ms accumulated and a tick 3 s ago give 45, while a tick 60 s ago gives 52.
	 */
	public int getActiveSeconds(boolean sessionOnly) {
		Date now = new Date();
		long sinceLastTick = now.getTime() - lastTickTime.getTime();
		return (sessionOnly ? 0 : levelEntry.activeTime) + (sinceLastTick < 10000L ? (int)((sinceLastTick + activeMillis) / 1000L) : (int)((10000L + activeMillis) / 1000L));
	}

	/**
	 * count goes up on every request, but plays and lastPlayTime change only if more than 150 ms
	 * have passed since the last counted play. The sound is requested from the game in every case,
	 * and the method returns its id, or null if playing fails. Each step catches its own exception
	 * and logs it so later steps still run.
	 */
	public Integer playSound(int resource) {
		SoundState state = null;

		try {
			state = (SoundState)soundStates.get(Integer.valueOf(resource));
		} catch (Exception ex) {
			Logger.log("Level", "playSound1: " + ex.getMessage());
		}

		if (state == null) {
			try {
				state = new SoundState(this);
				soundStates.put(Integer.valueOf(resource), state);
			} catch (Exception ex) {
				Logger.log("Level", "playSound2: " + ex.getMessage());
			}
		}

		try {
			state.count++;
		} catch (Exception ex) {
			Logger.log("Level", "playSound3: " + ex.getMessage());
		}

		try {
			// uptimeMillis is monotonic, so clock changes do not affect this gap.
			if (SystemClock.uptimeMillis() - state.lastPlayTime > 150L) {
				try {
					state.lastPlayTime = SystemClock.uptimeMillis();
					state.plays++;
				} catch (Exception ex) {
					Logger.log("Level", "playSound5: " + ex.getMessage());
				}
			}
		} catch (Exception ex) {
			Logger.log("Level", "playSound4: " + ex.getMessage());
		}

		Integer soundId = null;

		try {
			soundId = game.playSoundResource(resource);
		} catch (Exception ex) {
			Logger.log("Level", "playSound6: " + ex.getMessage());
			soundId = null;
		}

		return soundId;
	}

	public void onLevelExit() {
		exited = true;
	}

	/**
	 * complete calls this before it increments completions, so with this base version a first
	 * completion records 0 stars.
	 */
	public int getStarRating() {
		return levelEntry.completions > 0 ? 1 : 0;
	}

	/**
	 * Includes throttled requests; getSoundPlays counts only the requests that passed the 150 ms
	 * gap.
	 */
	public int getSoundCount(int resource) {
		SoundState state = (SoundState)soundStates.get(Integer.valueOf(resource));
		return state != null ? state.count : 0;
	}

	protected int getSoundPlays(int resource) {
		SoundState state = (SoundState)soundStates.get(Integer.valueOf(resource));
		return state != null ? state.plays : 0;
	}

	/**
	 * Subclass hook; complete ORs it into the trophy flag.
	 */
	public boolean isSolved() {
		return false;
	}

	public boolean isHintAvailable() {
		return false;
	}

	public boolean isRestartable() {
		return true;
	}

	/**
	 * Each call adds the session figures again, so it must run once per session; complete calls
	 * it.
	 */
	public void saveStats() {
		levelEntry.activeTime += getActiveSeconds(true);
		levelEntry.totalTime += getElapsedSeconds(true);
		levelEntry.productiveClicks += getClicks(true);
		levelEntry.totalClicks += getMoves(true);
	}

	/**
	 * A bestTime of 0 means none has been recorded yet. Example: a best of 90 and a run of 75
	 * store 75. A skipped level completed for the first time loses its skip flag and lowers the
	 * user's completedLevels.
	 */
	public void complete() {
		completed = true;
		int timeSpent = getElapsedSeconds(true);
		if (levelEntry.bestTime == 0 || timeSpent < levelEntry.bestTime) {
			levelEntry.bestTime = timeSpent;
		}
		if (levelEntry.firstTime == 0) {
			levelEntry.firstTime = timeSpent;
		}
		if (levelEntry.completions == 0 && levelEntry.skipped) {
			levelEntry.skipped = false;
			OptionsManager.getCurrentUser().completedLevels--;
		}
		levelEntry.stars = Math.max(levelEntry.stars, getStarRating());
		levelEntry.trophy = levelEntry.trophy || isSolved();
		levelEntry.completions++;
		saveStats();
		String pageName = getClass().getSimpleName();
		AnalyticsManager.trackEvent("Level", "Complete", pageName, 1);
		// saveStats changes only the entry totals, so these session-only values still hold the
		// figures for this run.
		AnalyticsManager.trackEvent("Level", "Duration_Complete_Active", pageName, getActiveSeconds(true));
		AnalyticsManager.trackEvent("Level", "Duration_Complete_Elapsed", pageName, getElapsedSeconds(true));
		game.finishLevel();
	}

	public SymbolProvider getOverlay() {
		return null;
	}

	/**
	 * Called on each touch down and release to move the tick reference forward.
	 */
	protected void accumulateTime() {
		Date now = new Date();
		long sinceLastTick = now.getTime() - lastTickTime.getTime();
		// gaps of ten seconds or more count as ten seconds of activity
		if (sinceLastTick < 10000L) {
			activeMillis += sinceLastTick;
		} else {
			activeMillis += 10000L;
		}
		lastTickTime = now;
	}

	protected void countMove() {
		moveCount++;
	}

	/**
	 * lastClickTime is updated even for releases that are not counted. Releases 100 ms apart after
	 * a counted one are therefore never counted, because each gap is measured from the previous
	 * release.
	 */
	protected void countClick() {
		Date now = new Date();
		long sinceLastClick = now.getTime() - lastClickTime.getTime();
		if (sinceLastClick > 150L) {
			clickCount++;
		}
		lastClickTime = now;
	}

	/**
	 * Subclasses can override this to install a different hint task.
	 */
	protected void initHintTask() {
		hintTask = new HintTimer(this);
	}

}
