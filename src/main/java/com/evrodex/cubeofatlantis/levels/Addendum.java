/*
 * Runs a timed matching puzzle with four shuffled slots, each pairing a lit symbol, an unlit
 * symbol and a color id, while the overlay shows the current slot's symbol beside a hint. Touching
 * a face cycles its color, and when every face shows the current slot's id, that slot lights.
 * advanceFace moves to the next slot and, while unsolved, unlights the slot it leaves if the cube
 * still shows that slot's color. Once all four slots are lit the level counts as solved and
 * solveRunnable is reposted on the main handler with a 200 ms delay instead of 18 s. pause cancels
 * that post and resume posts it again.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.SplitLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Random;

/**
 * This puzzle asks you to match the hieroglyphic sequence in the right order
 * and at the right time.
 */
public class Addendum extends PuzzleLevel {
	
	// active symbols
	private SymbolType[] onSymbols = new SymbolType[] { SymbolType.ADBON, SymbolType.ADGON, SymbolType.ADRON,
			SymbolType.ADYON };
	/**
	 * Kept index-aligned with onSymbols and symbolIds by shuffleSymbols, so slot i pairs
	 * onSymbols[i], offSymbols[i] and symbolIds[i].
	 */
	private SymbolType[] offSymbols = new SymbolType[] { SymbolType.ADBOFF, SymbolType.ADGOFF, SymbolType.ADROFF,
			SymbolType.ADYOFF };
	/**
	 * Never shuffled, so the hint shown at a slot position stays fixed while the color behind that
	 * position moves.
	 */
	private SymbolType[] hintSymbols = new SymbolType[] { SymbolType.ADMYSTERY, SymbolType.ADRIDOF, SymbolType.ADHELPFUL, SymbolType.ADUPGRADE };
	
	/**
	 * Switch state every face must show to light the matching slot; shuffled alongside the two
	 * symbol arrays.
	 */
	private int[] symbolIds = new int[] { 1, 2, 3, 4 };
	
	// which symbol is lit up?
	private boolean[] faceLit = new boolean[4];
	
	private boolean solved = false;
	
	private int refreshCount = 0;
	
	private int currentFace;
	private SplitLayout symbolView;
	
	
	int stepCount = 0;
	
	
	/**
	 * Milliseconds before solveRunnable runs; checkSolved lowers it to fastSolveDelay once all
	 * slots are lit, and nothing here raises it again.
	 */
	int solveDelay = 18000;
	
	private int fastSolveDelay = 200;
	int stepLimit = 10;
	/**
	 * solveRunnable is posted and removed only through this handler, which is taken from the
	 * controller.
	 */
	Handler handler;
	
	Runnable solveRunnable = null;
	
	public Addendum(LevelController controller, Model mainModel, Level record) {
		super(controller, mainModel, record);
		controller.resume();
		symbolView = new SplitLayout(controller.getSymbolView());
		addHints();
		handler = controller.mainHandler;
		solveRunnable = createSolveRunnable();
		shuffleSymbols();
	}
	
	private void addHints() {
		LevelOption option1 = new LevelOption("Useful Sources", "All information that you can see is useful");
		option1.setCondition(new AddendumLowThreshold(this));
		hints.add(option1);
		LevelOption option2 = new LevelOption("ADditional Sources",
				"What other helpful sources can ADd to your quest?");
		option2.setCondition(new AddendumHighThreshold(this));
		hints.add(option2);
		
		LevelOption option3 = new LevelOption("Tick Tick",
				"The color of the cube has to match something at the right time...Look around, what could it be?");
		option3.setCondition(new AddendumMediumCondition(this));
		hints.add(option3);
		
		LevelOption option4 = new LevelOption("Keep Moving",
				"You've made some progress; now be sure not to lose it!");
		option4.setCondition(new AddendumExpertCondition(this));
		hints.add(option4);
	}
	
	/**
	 * True only when every mesh's switch state equals value; the loop checks all meshes without
	 * stopping early, and with no meshes it returns true.
	 */
	private boolean allFacesMatch(int value) {
		boolean match = true;
		for (int i = 1; i <= puzzle.meshCount(); i++) {
			if (puzzle.getSwitchState(i - 1) != value) {
				match = false;
			}
		}
		return match;
	}
	
	private void shuffleSymbols() {
		symbolView.clear();
		currentFace = 0;
		Random r = new Random();
		// 50 to 59 random swaps, each applied to the same two positions of all three parallel
		// arrays so a slot's symbols and id stay together.
		int steps = r.nextInt(10) + 50;
		for (int i = 0; i < steps; i++) {
			// Indices come from 0 to length - 1, so any two of the four slots can be swapped.
			int idx1 = r.nextInt(onSymbols.length);
			int idx2 = r.nextInt(onSymbols.length);
			SymbolType temp = onSymbols[idx1];
			onSymbols[idx1] = onSymbols[idx2];
			onSymbols[idx2] = temp;
			
			temp = offSymbols[idx1];
			offSymbols[idx1] = offSymbols[idx2];
			offSymbols[idx2] = temp;
			
			int temp2 = symbolIds[idx1];
			symbolIds[idx1] = symbolIds[idx2];
			symbolIds[idx2] = temp2;
		}
		
		// Shows slot 0, and being unsolved, this counts as the first refresh.
		refreshSymbols();
	}
	
	private void checkSolved() {
		// Any unlit slot leaves the puzzle unsolved.
		if (faceLit[0] && faceLit[1] && faceLit[2] && faceLit[3]) {
			solved = true;
			solveDelay = fastSolveDelay;
		} else {
			solved = false;
		}
	}
	
	private void refreshSymbols() {
		// This counts every refresh while unsolved, including the shuffle and each advance, not
		// only wrong touches. getStarRating reads it.
		if (!solved) {
			refreshCount++;
		}
		symbolView.clear();
		// The first overlay symbol shows whether the current slot is lit; the second is the
		// unshuffled hint for that position.
		if (faceLit[currentFace]) {
			symbolView.addSymbol(onSymbols[currentFace]);
		} else {
			symbolView.addSymbol(offSymbols[currentFace]);
		}
		symbolView.addSymbol(hintSymbols[currentFace]);
	}
	
	boolean dingPending = false;
	boolean woooshPending = false;
	
	final void advanceFace() {
		// turn the face off if appropriate
		if ((!solved) && allFacesMatch(symbolIds[currentFace])) {
			faceLit[currentFace] = false;
			woooshPending = true;
			playSound(R.raw.wooosh);
		}
		
		// advance the face
		currentFace++;
		if (currentFace >= offSymbols.length) {
			currentFace = 0;
		}
		
		// skip this face if the cube already shows its color
		if (!solved) {
			// Skips at most one slot: moving from slot 3 wraps to 0, and if the cube shows
			// symbolIds[0], slot 1 becomes current without being checked.
			if (allFacesMatch(symbolIds[currentFace])) {
				currentFace++;
				if (currentFace >= offSymbols.length) {
					currentFace = 0;
				}
			}
		} else {
			// After solving, advanceFace no longer unlights or skips slots; it only counts steps.
			stepCount++;
		}
		checkSolved();
		refreshSymbols();
	}
	
	@Override
	public void onTileTouched(Mesh tile) {
		
		if (!solved) {
			touchFace((TexturedMesh) tile);
			
			// Lighting depends on the current slot, not on which tile was touched; the touch only
			// changes that tile's color.
			int face = currentFace;
			int sound = R.raw.click;
			if (allFacesMatch(symbolIds[face])) {
				faceLit[face] = true;
				dingPending = true;
				sound = R.raw.ding;
				refreshSymbols();
			}
			checkSolved();
			playSound(sound);
			if (solved) {
				// Removing first leaves a single pending post, and the delay is now fastSolveDelay
				// because checkSolved has just run.
				handler.removeCallbacks(solveRunnable);
				handler.postDelayed(solveRunnable, solveDelay);
			}
		}
	}
	
	/**
	 * Cycles the face so that it can reach all possible values.
	 * 
	 * @param tile the tile that was touched.
	 */
	public void touchFace(TexturedMesh tile) {
		
		int face = puzzle.indexOf(tile);
		cycleFace(face);
	}
	
	@Override
	public boolean isHintAvailable() {
		// Hints unlock after more than 180 active seconds or more than 100 clicks.
		return (getActiveSeconds(false) > 180 || getClicks(false) > 100);
	}
	
	@Override
	public void pause() {
		super.pause();
		// Cancels the pending solve run so it cannot fire while paused; resume posts it again with
		// the current solveDelay.
		handler.removeCallbacks(solveRunnable);
	}
	
	@Override
	public void resume() {
		super.resume();
		handler.postDelayed(solveRunnable, solveDelay);
	}
	
	@Override
	public void onLevelExit() {
		super.onLevelExit();
		symbolView.clear();
	}
	
	/**
	 * @return The star rating
	 */
	@Override
	public int getStarRating() {
		// Three stars need no wooosh and at most 8 refreshes; one wooosh with 12 refreshes gives
		// 2, and one with 13 gives 1.
		if (getSoundPlays(R.raw.wooosh) == 0 && refreshCount <= 8) {
			return 3;
		} else if ((getSoundPlays(R.raw.wooosh) == 0 && refreshCount <= 15)
				|| (getSoundPlays(R.raw.wooosh) <= 1 && refreshCount <= 12)) {
			return 2;
		} else {
			return 1;
		}
	}
	
	public void cycleFace(int face) {
		int value = puzzle.getSwitchState(face);
		value++;
		// Wraps to 0 after the last color; with colorCount 5, state 4 becomes 0.
		value = value % puzzle.colorCount();
		puzzle.setSwitchState(face, value);
	}
	
	@Override
	public SymbolProvider getOverlay() {
		return symbolView;
	}
	
	private Runnable createSolveRunnable() {
		return new AddendumSolveRunner(this);
	}
}
