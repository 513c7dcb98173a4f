package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.layout.RowsLayout;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Quaternion;
import com.evrodex.movement.ConstantSpeedLinearMovement;
import com.evrodex.movement.Movement;
import com.evrodex.movement.MovementListener;
import com.evrodex.movement.RumbleMovement;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.util.Shuffler;

import java.util.Random;

/**
 * Hints:
 * 1) destination
 * 2) single action
 * 3) movements go somewhere
 * 4) map
 */
public class AskForDirections extends PuzzleLevel {
	
	/**
	 * hintDelay is the wait after resume before timeoutTask runs; the slide period is hintDelay
	 * minus hintDuration, so (800 - 600) / 1000 = 0.2 s.
	 */
	static int
		hintDelay = 800, //in ms
		hintDuration = 600; //in ms
	
	private RowsLayout display;
	private int 
		cycles = 0,
		state = 0,
		targetIndex = 1, //the destination face
		targetPress = 4;
	final private int maxCycles = 10;
	private SymbolType[] //the faces of the cube are different symbols
		faceSymbols = new SymbolType[]{
			SymbolType.N1,
			SymbolType.N2,
			SymbolType.N3,
			SymbolType.N4,
			SymbolType.N5,
			SymbolType.N6
		};
	private SymbolType[] 
		hintColors = new SymbolType[]{
			SymbolType.N0, SymbolType.YELLOW
		};
	boolean acceptingInput = true;
	Handler handler;
	Runnable timeoutTask;
	private MovementListener completionListener;
	
	/** Next state, indexed by the current state and the value of that state's face. */
	private int[][] transitions = new int[][]{
		{2, 4, 5, 4, 2},
		{0, 4, 3, 2, 0},
		{4, 0, 3, 4, 0},
		{4, 2, 0, 4, 2},
		{0, 2, 3, 2, 5},
		{2, 4, 3, 2, 1}
	};

	public AskForDirections(LevelController controller, Model model,
			Level lvl) {
		super(controller, model, lvl);
		handler = controller.mainHandler;
		timeoutTask = new AskDirectionsTask(this);
		completionListener = new AskDirectionsListener(this);
		display = new RowsLayout(controller.getSymbolView());
		createHints();
		// Must run before the display is filled, because it sets hintColors[0] to the target
		// face's symbol and moves the starting state and target.
		shuffleLevel(); //randomize
		fillDisplay();
	}

	private void fillDisplay() {
		display.clear();
		display.addSymbol(null);
		display.addSymbol(SymbolType.BLANK);
		display.addSymbol(SymbolType.BLANK);
		// hintColors[0] now holds the shuffled target face's symbol.
		display.addSymbol(hintColors[0]);
		display.addSymbol(hintColors[1]);
		display.addSymbol(SymbolType.BLANK);
		display.addSymbol(SymbolType.BLANK);
	}

	private void createHints() {
		LevelOption hint = new LevelOption(
				"Destination", 
				"You want to get to the destination shown");
		hint.setCondition(new AskCountAbove20Condition(this));
		hints.add(hint);
		
		hint = new LevelOption(
				"Single Action",
				"You can't press a face twice.  Just once or not at all");
		hint.setCondition(new AskCountAbove40Condition(this));
		hints.add(hint);
		
		hint = new LevelOption(
				"Movements",
				"Each color leads somewhere new");
		hint.setCondition(new AskCountAbove90Condition(this));
		hints.add(hint);
		
		hint = new LevelOption(
				"Map",
				"You may have to draw a map to get to the end");
		hint.setCondition(new AskCountAbove120Condition(this));
		hints.add(hint);
		
	}

	final void playRumbleSlide() {
		playSound(R.raw.rumble_slide);
		// Example: (800 - 600) / 1000f = 0.2 s per rumble.
		final float period = (hintDelay - hintDuration) / 1000f;
		final float normalAmp = 0.02f;
		final float perpindicularAmp = 0.12f;
		Movement slide = new RumbleMovement(
				game.sequencer, puzzle.getRotation(), period, normalAmp, perpindicularAmp);
		// completionListener runs when the slide ends.
		slide.listener = completionListener;
		game.sequencer.setMovement(slide);
	}
	
	/** An 'internal' advance where state changes without clicks on the model
	 * by the user.
	 */
	final void advanceState() {
		acceptingInput = false; //until it's rotated
		// state is both a face index and a row of transitions; that face's current value picks the
		// column.
		int faceValue = puzzle.getSwitchState(state);
		state = transitions[state][faceValue];
		Movement rotate = new ConstantSpeedLinearMovement(
				game.sequencer, puzzle.getRotation(), 
				Movement.presetOrientation(state, true), 3f);
		rotate.listener = new AskDirectionsStartListener(this);
		game.sequencer.setMovement(rotate); //add to queue
	}
	
	
	protected void shuffleLevel() { 
		// The first visit uses the current time as seed. Storing it brings back the same layout on
		// later visits.
		long def = System.currentTimeMillis();
		long seed = levelEntry.getLongTag("seed", def);
		levelEntry.putLongTag("seed", seed);
		Random rand = new Random(seed);
		Integer[] order = new Integer[] {0,1,2,3,4,5};
		Shuffler.shuffle(order, 0.01, rand); 
		// state starts at 0, so the starting face is order[0]; the target becomes order[1].
		state = order[state]; //this is our starting face
		targetIndex = order[targetIndex];
		hintColors[0] = faceSymbols[targetIndex];
		// Rows are moved to new indices in place, so the original row references are kept first.
		// Otherwise an earlier move would overwrite a row that has not moved yet.
		int[][] old = new int[transitions.length][];
		for (int i = 0; i < transitions.length; i++) {
			old[i] = transitions[i];
		}
		//relabel the states by the shuffled order, both the rows and their targets
		for (int i = 0; i < transitions.length; i++) { 
			// order is a permutation, so each row moves once and each target is relabelled once.
			// Example: with order[0] = 2, row 0 becomes row 2, and a target 1 in it becomes
			// order[1].
			transitions[order[i]] = old[i];
			for (int j = 0; j < transitions[order[i]].length; j++) {
				transitions[order[i]][j] = order[transitions[order[i]][j]];
			}
		}
	}
	
	/**
	 * Advances the value of the given face, counting each wrap back to 0.
	 * @param index
	 */
	public void advanceFace(int index) {
		int newValue = puzzle.getSwitchState(index);
		// Values wrap at colorCount (5). Each wrap to 0 adds to cycles, which getStarRating reads.
		newValue = (newValue + 1) % puzzle.colorCount();
		puzzle.setSwitchState(index, newValue);
		if (newValue == 0) {
			cycles++; 
		} 
	}
	
	@Override
	public void onSelect(Quaternion quat) {
	}
	
	@Override
	public void onDeselect(Quaternion quat) {
	}

	@Override
	public void onTileTouched(Mesh face) {
		int index = puzzle.indexOf(face);	
		
		//it must be the current state and we must be accepting input
		if ((acceptingInput && state == index)) {
			handler.removeCallbacks(timeoutTask); //stops the timer
			acceptingInput = false;
			
			advanceFace(index);
			
			// Solved only when the target face reaches targetPress (4) right after this press.
			boolean solved = (index == targetIndex)
					&& (puzzle.getSwitchState(index) == targetPress);
			if (solved) {
				playSound(R.raw.solve);
				complete();
			} else {
				playSound(R.raw.click);
				playRumbleSlide();
			}
		}
		
	}

	@Override
	public boolean isHintAvailable() {
		// Fails after 180 s or more than 120 clicks.
		return getActiveSeconds(false) > 3 * 60
				|| getClicks(false) > 12 * 10;
	}

	@Override
	public void pause() {
		super.pause();
		// The pending timeout must not fire while paused.
		handler.removeCallbacks(timeoutTask);
		display.clear();
	}

	@Override
	public void resume() {
		super.resume();
		// Removed before posting, so only one timeout is ever pending.
		handler.removeCallbacks(timeoutTask);
		handler.postDelayed(timeoutTask, hintDelay);		
		// pause clears the display, so it is filled again as in the constructor.
		fillDisplay();
	}

	@Override
	public void onLevelExit() {
		super.onLevelExit();
	}

	@Override
	public int getStarRating() {
		// Up to 10 clicks gives 3 hints. After that, 1 hint if any face has wrapped, otherwise 2.
		return (getClicks(true) <= 10)? 3 : ((this.cycles > 0)? 1 : 2);
	}

	@Override
	public boolean isTimed() {
		return false;
	}

	@Override
	public SymbolProvider getOverlay() {
		return display;
	}
}
