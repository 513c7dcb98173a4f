package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * There are six stages; each face has to be pressed, held and let go
 * with the right timing.
 */
public class CatchAndRelease extends PuzzleLevel {
	//depends on stage
	private Date pressStart;
	private int stage = 0;
	/**
	 * Milliseconds after touch down until the current stage's task runs.
	 */
	private int[] holdTimes = {2000, 2500, 3000, 2000, 3000, 10000};
	boolean pressIgnored = false, held = false;
	private Mesh pressedFace = null;
	/**
	 * One task per stage, indexed by stage.
	 */
	private List stepTasks;
		
	public CatchAndRelease(LevelController controller, Model model,
			Level lvl) {
		super(controller, model, lvl);
		addHints();
		
		stepTasks = new ArrayList();
		stepTasks.add(new CatchAndReleaseArmTask(this));
		stepTasks.add(new CatchAndReleaseRetryTask(this));
		stepTasks.add(new CatchAndReleaseResetTask(this));
		stepTasks.add(new CatchAndReleaseIdleCheck(this));
		stepTasks.add(new CatchAndReleasePollTask(this));
		stepTasks.add(new CatchAndReleaseRetryCheck(this));
	}
	
	private void addHints() {
		hints.add(new LevelOption(
				createCondition(45),
				"Cryptic", "This is a no-holds-barred level"));
		
		hints.add(new LevelOption(
				createCondition(90),
				"Extensions", "Try getting extensions on your pressing matters"));
		
		hints.add(new LevelOption(
				createCondition(120),
				"Oops", "Ok, maybe some of the holds are barred"));

		hints.add(new LevelOption(
				createCondition(180),
				"Big hint", "Your timing is very important on this level, both on and off"));

		
	}

	final void resetProgress() {
		// Must cancel before stage is reset to 0, or the wrong stage's task would be removed.
		game.mainHandler.removeCallbacks((Runnable) stepTasks.get(stage));
		for (int i = 0; i < puzzle.meshCount(); i++) {
			setSwitchOff(i);
		}
		stage = 0;
		playSound(R.raw.wooosh);
	}
	
	final void advanceStage() {
		// Lights the current stage's face, then moves to the next stage.
		setSwitchOn(stage++);
		playSound(R.raw.ding);
	}
	
	@Override
	public void onTouchCancel(float x, float y, Mesh face) {
		super.onTouchCancel(x, y, face);
		// Only a cancel on the pressed face that is also the current stage is handled, and it is
		// treated like a release.
		if (!(face == pressedFace && face != null 
				&& puzzle.indexOf(face) == stage)) {
			return;
		}
		onTouchUp(x, y, face);
	}
	
	@Override
	public void onTouchDown(float x, float y, Mesh face) {
		int index = 0;
		super.onTouchDown(x, y, face);
		pressedFace = face;
		pressStart = new Date();
		if (face != null) {
			index = puzzle.indexOf(face);
			if (stage == index) {
				playSound(R.raw.click);
				// Pressing the current stage's face arms that stage's task for holdTimes[stage].
				game.mainHandler.postDelayed((Runnable) stepTasks.get(stage), holdTimes[stage]); 		
			}
		}
		// held and pressIgnored start fresh on every press.
		held = false;
		pressIgnored = false;
	}
	
	@Override
	public void onTouchUp(float x, float y, Mesh face) {
		super.onTouchUp(x, y, face);
		if (face != null && !pressIgnored) {
			int i = puzzle.indexOf(face); 
			if (stage == i) {
				Date now = new Date();
				int ms = (int) (now.getTime() - pressStart.getTime()); 
				// Stages 0 to 2 reset on any release on their face, stage 3 advances, stage 4 needs
				// more than 1000 ms since the press, and stage 5 needs more than 8000 ms.
				if (stage <= 2) {
					resetProgress();
				} else if (stage == 3) {
					game.mainHandler.removeCallbacks((Runnable) stepTasks.get(stage)); 
					advanceStage();
				} else if (stage == 4) {
					if (ms > 1000) {
						game.mainHandler.removeCallbacks((Runnable) stepTasks.get(stage)); 	
						advanceStage();
					} else {
						resetProgress();
					}
					held = true;
				} else { //stage 5
					if (ms > 8000) {
						game.mainHandler.removeCallbacks((Runnable) stepTasks.get(stage)); 
						setSwitchOn(5);
						playSound(R.raw.solve);
						complete();
					} else {
						resetProgress();
					}
					held = true;
				}	
			} else {
				// Releasing on another face resets only once some progress exists.
				if (stage > 0) {
					resetProgress();
				}
			}
		}
		pressIgnored = false;
		// Cleared after each release, so a later move or cancel no longer matches the press.
		pressedFace = null;
	}
	
	/**
	 * Leaving the pressed face cancels the pending hold and ignores the release.
	 * 
	 * @param x
	 * @param y
	 * @param face
	 */
	@Override
	public void onTouchMove(float x, float y, Mesh face) {	
		super.onTouchMove(x, y, face);
		// A null face also counts as leaving the pressed face.
		if (!(face != null && face == pressedFace)) {
			game.mainHandler.removeCallbacks((Runnable) stepTasks.get(stage));
			pressIgnored = true;
		}
	}

	@Override
	public boolean isHintAvailable() {
		// Fails after 120 s or more than 120 clicks.
		return getActiveSeconds(false) > 120
				|| getClicks(false) > 120;
	}

	@Override
	public int getStarRating() {
		// No resets gives 3 hints, 1 or 2 resets give 2, more give 1.
		return (getSoundPlays(R.raw.wooosh)==0)? 3 
				: ((getSoundPlays(R.raw.wooosh)<=2)? 2 : 1);
	}
}
