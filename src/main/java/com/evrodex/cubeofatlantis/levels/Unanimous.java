/*
 * Runs a level where each touch advances one face's value by one, wrapping at colorCount(), and
 * the level completes when all six faces equal target values picked at random for the round.
 * startRound picks the targets, turns every switch off and posts the tick task 500 ms later
 * through the main handler. Each touch then compares all faces with their targets in order. The
 * RowsLayout overlay is cleared at round start, on completion and on exit, and the star rating and
 * solved check read progress.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.RowsLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Random;

public class Unanimous extends PuzzleLevel {

	private int matched = 0;
	/**
	 * Uptime in milliseconds when the current round began.
	 */
	long startTime;

	int progress;
	/** Target colors for each of the six faces. **/
	int targetColors[] = new int[6];
	Handler handler;
	
	RowsLayout layout;
	Runnable tickTask = null;
	int[] digits = new int[6];
	SymbolType[] symbolTypes = SymbolType.values();

    public Unanimous(LevelController controller, Model mesh, Level info) {
    	super(controller, mesh, info);
		addHints();

		handler  = controller.mainHandler;
		layout = new RowsLayout(controller.getSymbolView());
		tickTask = createTickTask();

		startRound();

	}

	private void addHints() {
		LevelOption patience = new LevelOption("Patience", "Be patient.  Everything good happens at the right time");
		patience.setCondition(new UnanimousLowCondition(this));
		hints.add(patience);
		LevelOption focus = new LevelOption("Focus", "Don't take your eyes off the center when all are aligned");
		focus.setCondition(new UnanimousMidCondition(this));
		hints.add(focus);
		LevelOption solution = new LevelOption("Solution", "The key reveals in the middle only for an instant when all digits are equal.  Don't blink!");
		solution.setCondition(new UnanimousHighCondition(this));
		hints.add(solution);
	}

	private Runnable createTickTask() {
		return new UnanimousTickRunner(this);
	}

	/** Set up new colors and display them. **/
	private void startRound() {
		handler.removeCallbacks(tickTask);
		layout.clear();
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(tickTask, 500);
		matched = 0;
		Random r = new Random();
		String colorString = "Colors: ";
		for (int i = 0; i < 6; i++) {
			// Targets are 0..4. Face values wrap modulo colorCount(), so a target at or above
			// that count can never match.
			targetColors[i] = r.nextInt(5);
			colorString = colorString.concat(Integer.toString(targetColors[i]) + " ");
		}
		if (OptionsManager.getCurrentUser().isDebugUser()) {
			Toast.makeText(game.context, colorString, Toast.LENGTH_LONG).show();
		}
		for (int i = 0; i < 6; i++)
			setSwitchOff(i);
	}

    @Override
    public void onTileTouched(Mesh tile) {
    	int sound = R.raw.click;
		cycleFace((TexturedMesh) tile);
		// matched counts matching faces from face 0 and drops to 0 at the first mismatch, which
		// also ends the loop by setting i to 6; it reaches 6 only when every face equals its
		// target.
		for (int i = 0; i < 6; i++) {
			if (puzzle.getSwitchState(i) == targetColors[i]) {
				matched++;
			} else {
				matched = 0;
				i = 6;
			}
		}
		// A full match swaps the click for the solve sound, then clears the overlay, stops the
		// ticks and completes.
		if (matched == 6) sound = R.raw.solve;
		if (sound > 0)
			playSound(sound);
		if (matched == 6) {
			layout.clear();
			handler.removeCallbacks(tickTask);
			complete();
		}
	}

	public void cycleFace(TexturedMesh tile) {
        // Maps the touched mesh to its face index and advances that face by one.
        int n = puzzle.indexOf(tile);
        rotateFace(n);

    }

	@Override
	public boolean isHintAvailable() {
		// Hints open after 90 active seconds or 30 clicks.
		return getActiveSeconds(false) > 90 || getClicks(false) > 30;
	}
	
	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(tickTask);
	}
	
	@Override
	public void resume() {
		super.resume();
		// Removing first leaves a single pending tick after resume.
		handler.removeCallbacks(tickTask);
		handler.postDelayed(tickTask, 500);
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
		layout.clear();
	}
	
	@Override
	public int getStarRating() {
		// E.g. progress 4 gives 3 stars, 5 gives 2, 6 or more gives 1; isSolved needs 3 or less.
		return progress <= 4 ? 3 : progress <= 5 ? 2 : 1;
	}

	@Override
	public boolean isSolved() {
		return progress <= 3;
	}

	public void rotateFace(int face) {
        // With colorCount() 5, a face at 4 wraps to 0.
        puzzle.setSwitchState(face, (puzzle.getSwitchState(face) + 1) % puzzle.colorCount());
	}

	@Override
	public SymbolProvider getOverlay() {
		return layout;
	}
}
