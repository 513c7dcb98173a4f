/*
 * Runs a level where touching a face slides the cube in small steps toward one of three fixed
 * corner points, while the player tries to keep it within 0.25 of the origin until a two-digit
 * countdown from 51 runs out. The first touch posts the center task, and checkCentered reposts it
 * every 200 ms, lowering the count while centered and resetting it, with an exit counted, when the
 * cube leaves. Sliding is driven by stepMove reposting stepTask every 50 ms, and it shares the
 * handler, target and puzzle position with the center check. At zero, touches are ignored, the
 * cube slides back to the origin, and a chain of orientation movements begins; the level completes
 * once finished is set. Pause cancels both tasks and clears the overlay.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.PyramidLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;
import com.evrodex.math.Vector3;
import com.evrodex.movement.ConstantSpeedLinearMovement;
import com.evrodex.movement.Movement;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class SteadyAsSheGoes extends PuzzleLevel {

    /**
     * 51 decrements spaced 200 ms apart take about 10.2 seconds of staying centered.
     */
    private final int delayMs = 200;
    private final int startCount = 51;
    /**
     * Radius around the origin in the x-y plane that counts as centered; z plays no part.
     */
    private final float centerRadius = 0.25f;
    
    private PyramidLayout layout;
    
    /** Current countdown value. */
    private int countdown;
    
	private final Vector3 top;
	private final Vector3 bottomRight;
	private final Vector3 bottomLeft;
	private SymbolType[] symbols = {
			SymbolType.N0,
			SymbolType.N1,
			SymbolType.N2,
			SymbolType.N3,
			SymbolType.N4,
			SymbolType.N5,
			SymbolType.N6,
			SymbolType.N7,
			SymbolType.N8,
			SymbolType.N9
	};

	/**
	 * Orientation index passed to presetOrientation; startNextFace sets finished once it reaches
	 * 6.
	 */
	int faceIndex = 0;
	private boolean finalPhase = false;	

	/**
	 * Cleared by beginFinalPhase so touches can no longer pick new targets.
	 */
	private boolean accepting = true;

	private boolean finished = false;
    private Handler handler;
    private Runnable stepTask = null;

    boolean pathDone = false;

    /**
     * Set by the first touch, which posts the center task; resume clears it so the next touch
     * restarts the checks.
     */
    private boolean started = false;
    
    private Runnable centerTask = null;
	private boolean centered = false;
	
	private int centerExits = 0;
	private final Vector3 basePosition;
	
	public SteadyAsSheGoes(LevelController controller, Model mesh,
			Level info) {
		super(controller, mesh, info);
		countdown = startCount;
		layout = new PyramidLayout(controller.getSymbolView());
		// The starting position supplies the z for all three corners and the final target, so
		// every slide stays in one plane.
		basePosition = puzzle.getPosition();
		top = new Vector3(0, 0.9f, basePosition.z);
		bottomRight = new Vector3(0.9f, -0.46820804f, basePosition.z);
		bottomLeft = new Vector3(-0.9f, -0.46820804f, basePosition.z);
		handler = controller.mainHandler;
		stepTask  = createStepTask();
		centerTask = createCenterTask();

		addHints();
    }

	private void addHints() {
		LevelOption captain = new LevelOption("Captain", "A good captain keeps his ship centered and on course");
		captain.setCondition(new SteadyAsSheGoesLowCondition(this));
		hints.add(captain);
		LevelOption center = new LevelOption("Center", "How can you get the cube to the center?");
		center.setCondition(new SteadyAsSheGoesMidCondition(this));
		hints.add(center);
		LevelOption steady = new LevelOption("Steady", "Now, can you keep it in the center?");
		steady.setCondition(new SteadyAsSheGoesHighCondition(this));
		hints.add(steady);
	}

    private Runnable createStepTask() {
		return new SteadyAsSheGoesToggleRunner(this);
	}

	private Runnable createCenterTask() {
		return new SteadyAsSheGoesStepRunner(this);
	}

	/** Counts down while the cube stays near the center and restarts the count when it leaves. */
	void checkCentered() {
		// Distance from the origin in x and y; e.g. (0.15, 0.2) gives exactly 0.25, which is not
		// below the radius and so counts as off center.
		if ((float) Math.sqrt(puzzle.getPosition().x * puzzle.getPosition().x + puzzle.getPosition().y*puzzle.getPosition().y) < centerRadius) {
			centered = true;
			// Each centered call lowers and shows the count; at zero nothing is reposted and the
			// final phase takes over.
			if (countdown > 0) {
				countdown--;
				showDigits();
				handler.postDelayed(centerTask, delayMs);
			} else {
				beginFinalPhase();
			}
		} else {
			// Counts exits from an already centered state. isSolved needs this to stay zero, and
			// getStarRating reads it.
			if (centered)
				centerExits++;
			centered = false;
			// Leaving restores the full 51 and shows a blank overlay, so the centered stretch must
			// be unbroken.
			countdown = startCount;
			layout.clear();
			layout.addSymbol(SymbolType.BLANK);
			handler.postDelayed(centerTask, delayMs);
		}
	}

	private void showDigits() {
		// countdown is at most 50 here, having just been lowered from at most 51, so tens stays 0
		// to 5 and both indexes fit the symbols table; e.g. 37 shows N3 then N7.
		int tens = countdown / 10;
		int ones = countdown % 10;
		layout.clear();
		layout.addSymbol(symbols[tens]);
		layout.addSymbol(symbols[ones]);
		// The remaining slots are filled in a fixed order with nulls, a RING and a BLANK.
		layout.addSymbol(null);
		layout.addSymbol(null);
		layout.addSymbol(null);
		layout.addSymbol(SymbolType.RING);
		layout.addSymbol(null);
		layout.addSymbol(null);
		layout.addSymbol(null);
		layout.addSymbol(SymbolType.BLANK);
	}

	private void beginMove() {
		// Cancels any pending step so a new touch replaces the running slide instead of running a
		// second one beside it.
		handler.removeCallbacks(stepTask);
		stepsTaken = 0;
		current  = puzzle.getPosition();

		// Steps of about 0.025 units, rounded down; e.g. a distance of 0.51 gives 20 steps, and
		// dividing the full offset by 20 makes each step 0.0255.
		stepCount = (int) ((float) Math.sqrt(Math.pow(target.x - current.x, 2) + Math.pow(target.y - current.y, 2)) / 0.025f);
		if (stepCount == 0)
			Logger.log("RestingPlace", "steps is 0");
		stepX = (target.x - current.x)/stepCount;
		stepY = (target.y - current.y)/stepCount;
		stepMove();
	}

	final void startNextFace() {
		// Each call builds one movement from the current rotation to preset orientation faceIndex;
		// faceIndex is not advanced here, and once it is 6 or more the call only sets finished.
		if (faceIndex < 6) {
			Movement move = new ConstantSpeedLinearMovement(game.sequencer, puzzle.getRotation(), Movement.presetOrientation(faceIndex, true), 10);
			move.listener = new SteadyAsSheGoesTickListener(this);
			game.sequencer.setMovement(move);
		} else if (faceIndex >= 6) {
			finished = true;
		}	
	}


	private float stepX = 0, stepY = 0;
	private int stepCount = 0;
	private int stepsTaken = 0;
	private int stepDelayMs = 50;
	private Vector3 target;
	private Vector3 current;

	final void stepMove() {
		handler.removeCallbacks(stepTask);
		// While steps remain, moves one step and reposts stepTask after 50 ms; the removal above
		// leaves just one pending copy.
		if (stepsTaken < stepCount) {
			current.x += stepX;
			current.y += stepY;
			puzzle.setPosition(current);
			stepsTaken++;
			handler.postDelayed(stepTask, stepDelayMs);
		} else {
			stepsTaken = 0;
			// Snaps to the exact target so rounding left by the summed steps does not remain.
			puzzle.setPosition(target);
			// Only the final slide to the origin goes on to checkFinish and the face sequence;
			// ordinary moves just stop.
			if (finalPhase) {
				pathDone = true;
				// checkFinish runs before startNextFace, so a finished flag set by this
				// startNextFace call is seen only by a later checkFinish.
				checkFinish();
				startNextFace();
			}
		}
	}

    /**
     * Completes the level if finished is set, otherwise reposts stepTask after 50 ms.
     */
    final void checkFinish() {
    	handler.removeCallbacks(stepTask);
    	if (finished) {
    	    finishLevel();
    	} else {
    		handler.postDelayed(stepTask, stepDelayMs);
    	}
    }

    private void finishLevel() {
    	handler.removeCallbacks(stepTask);
    	playSound(R.raw.solve);
        complete();		
	}

	private void beginFinalPhase() {
		finalPhase  = true;
        accepting = false;
        target = new Vector3(0, 0, basePosition.z);
		beginMove();
	}
	
    @Override
    public void onTileTouched(Mesh tile) {
        // The center check starts only on the first touch after construction or resume.
        if (!started) {
        	handler.postDelayed(centerTask, delayMs);
            started = true;
        }
        if (accepting) {
	        int n = puzzle.indexOf(tile);
	        // Faces pair up by index: 0 and 3 go to top, 1 and 4 to bottom right, 2 and 5 to
	        // bottom left.
	        if ((n == 0) || (n == 3)) {
	            target = new Vector3(top);
	        }
	        if ((n == 1) || (n == 4)) {
	            target = new Vector3(bottomRight);
	        }
	        if ((n == 2) || (n == 5)) {
	            target = new Vector3(bottomLeft);
	        }
	        beginMove();
	        playSound(R.raw.click);
    	}
    }

	@Override
	public boolean isHintAvailable() {
		// Hints open after 60 active seconds or 30 clicks.
		return getActiveSeconds(false) > 60 || getClicks(false) > 30;
	}

	@Override
	public void pause() {
		super.pause();
		game.sequencer.setMovement(null);
		layout.clear();
        handler.removeCallbacks(stepTask);
        handler.removeCallbacks(centerTask);
	}

	@Override
	public void resume() {
		super.resume();
		// countdown keeps its value here; the checks restart on the next touch.
		started = false;
        handler.removeCallbacks(centerTask);
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
	}
	
	@Override
	public int getStarRating() {
		// E.g. one exit gives 3 stars, three exits give 2, four or more give 1.
		return centerExits <= 1 ? 3 : centerExits <= 3 ? 2 : 1;
	}

	@Override
	public boolean isSolved() {
		// True only if the cube never left the center after first reaching it.
		return centerExits == 0;
	}

	@Override
	public SymbolProvider getOverlay() {
		return layout;
	}
}
