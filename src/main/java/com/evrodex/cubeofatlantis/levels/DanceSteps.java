/*
 * Shows a symbol pair for one face at a time on a grid overlay: a colour symbol, plus a number
 * symbol whose cell position names the face to tap. The player cycles that face's colour up to the
 * shown colour, and then revealTask, posted through the main handler, reveals the next pair.
 * Tapping the wrong face or overshooting the colour builds a fresh random puzzle and turns every
 * face off.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.ColorIndexes;
import com.evrodex.cubeofatlantis.layout.GridLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Random;

public class DanceSteps extends PuzzleLevel {

	int currentIndex;
	private Handler handler;

	/**
	 * Thirteen overlay cells: pairs for faces 0 to 2 go in cells 0 to 5, cell 6 is left null, and
	 * pairs for faces 3 to 5 go in cells 7 to 12.
	 */
	private SymbolType[] slots	 = new SymbolType[13];
	/**
	 * Target colour for each reveal step, from 1 to 4, used as an index into allTiles to pick the
	 * colour symbol.
	 */
	int[] values;
	SymbolType[] numberTiles;
	SymbolType[] allTiles;
	int[] order	 = {	  0, 1, 2, 3, 4, 5};

	private Runnable revealTask	 = null;
	private int delayMs			 = 3000;
	GridLayout board;

	public DanceSteps( LevelController game, Model model, Level level ) {
		super(game, model, level);
		numberTiles = new SymbolType[]{ SymbolType.N1, SymbolType.N2, SymbolType.N3, SymbolType.N4, SymbolType.N5, SymbolType.N6 };
		values	 = new int[6];
		allTiles	 = SymbolType.values();
		addHints();
		handler = game.mainHandler;
		board	 = new GridLayout( game.getSymbolView() );
		revealTask = makeRevealTask();
		newPuzzle();
	}

	private void addHints() {
		LevelOption option = new LevelOption( "Menu's Second Secret",
											  "The main menu has another helpful secret to tell..." );
		option.setCondition( new DanceStepsLowCondition( this ) );
		hints.add( option );

		option	 = new LevelOption( "Pattern",
									"Look for a pattern between the symbol position and the side of" +
									" the cube you can touch" );
		option.setCondition( new DanceStepsMidCondition( this ) );
		hints.add( option );

		option	 = new LevelOption( "Translation",
									"Each pair of symbols is giving you a color and a number" );
		option.setCondition( new DanceStepsHighCondition( this ) );
		hints.add( option );
	}

	private Runnable makeRevealTask() {
		return new DanceStepsAdvanceTask( this );
	}

	private void newPuzzle() {
		// Cancels a pending reveal so that a reset during the wait cannot reveal a pair from the
		// old puzzle.
		handler.removeCallbacks( revealTask );
		board.clear();
		currentIndex = 0;
		Random random = new Random();
		numberTiles[0] = SymbolType.N1;
		numberTiles[1] = SymbolType.N2;
		numberTiles[2] = SymbolType.N3;
		numberTiles[3] = SymbolType.N4;
		numberTiles[4] = SymbolType.N5;
		numberTiles[5] = SymbolType.N6;

		for ( int i = 0; i < 6; i++ ) {
			order[i]	 = i;
			values[i]	 = random.nextInt( 4 ) + 1;
		}

		// Makes 200 to 299 swaps of two random positions; j may equal k, which leaves order
		// unchanged for that swap.
		int scrambles = random.nextInt( 100 ) + 200;
		for ( int i = 0; i < scrambles; i++ ) {
			int j	 = random.nextInt( order.length );
			int k	 = random.nextInt( order.length );
			int temp	 = order[j];
			order[j]	 = order[k];
			order[k]	 = temp;
		}

		for ( int i = 0; i < 6; i++ ) {
			setSwitchOff( i );
		}

		for ( int i = 0; i < slots.length; i++ ) {
			slots[i] = SymbolType.BLANK;
			if ( i == 6 ) {
				slots[i] = null;
			}
		}

		// A face's cell is the face number times two, shifted past the null cell 6 for faces 3 to
		// 5; face 4 gives 8, then 9, so its symbols fill cells 9 and 10.
		int index = order[0] * 2;
		if ( index >= 6 ) {
			index++;
		}
		slots[index]	 = allTiles[values[0]];
		slots[++index]	 = numberTiles[order[0]];

		redrawBoard();
	}

	private void redrawBoard() {
		board.clear();
		for ( int i = 0; i < slots.length; i++ ) {
			board.addSymbol( slots[i] );
		}
	}

	/**
	 * Writes the pair for step currentIndex using the same cell mapping as newPuzzle, then redraws
	 * the whole overlay.
	 */
	final void revealNext() {
		int index = order[currentIndex] * 2;
		if ( index >= 6 ) {
			index++;
		}
		slots[index]	 = allTiles[values[currentIndex]];
		slots[++index]	 = numberTiles[order[currentIndex]];
		redrawBoard();
	}

	final void finish() {
		handler.removeCallbacks( revealTask );
		playSound( R.raw.solve );
		board.clear();
		complete();
	}

	@Override public void onTileTouched( Mesh face ) {
		int tile = puzzle.indexOf( face );
		int index;
		int sound;
		index	 = order[currentIndex] * 2;
		if ( index >= 6 ) {
			index++;
		}
		// Only the face named by the current step may be tapped, and its state must still be below
		// the colour index of the shown symbol, so a tap after the target is reached, including
		// during the reveal delay, restarts the puzzle.
		if ( tile == order[currentIndex] ) {
			if ( puzzle.getSwitchState( tile ) < ColorIndexes.toIndex( slots[index] ) ) {
				advanceTile( (TexturedMesh)face );
				if ( puzzle.getSwitchState( tile ) == ColorIndexes.toIndex( slots[index] ) ) {
					// Reaching the target schedules the next reveal after delayMs, which is 3
					// seconds.
					handler.postDelayed( revealTask, delayMs );
					sound	 = R.raw.click;
				} else {
					sound	 = R.raw.click;
				}
			} else {
				newPuzzle();
				sound	 = R.raw.wooosh;
			}
		} else {
			newPuzzle();
			sound	 = R.raw.wooosh;
		}
		if ( sound > 0 ) {
			playSound( sound );
		}
	}

	public void advanceTile( TexturedMesh tile ) {
		cycleFace( puzzle.indexOf( tile ) );
	}

	@Override public boolean isHintAvailable() {
		return getActiveSeconds( false ) > 180 || getClicks( false ) > 100;
	}

	@Override public void pause() {
		super.pause();
		handler.removeCallbacks( revealTask );
	}

	@Override public void onLevelExit() {
		super.onLevelExit();
		board.clear();
	}

	@Override public int getStarRating() {
		// Three stars with no restarts, two with one restart, otherwise one.
		return getSoundPlays( R.raw.wooosh ) == 0 ? 3 : getSoundPlays( R.raw.wooosh ) <= 1 ? 2 : 1;
	}

	/**
	 * Steps the face to its next colour, wrapping to 0 after the last of colorCount colours.
	 */
	public void cycleFace( int face ) {
		int value	 = puzzle.getSwitchState( face );
		value++;
		value %= puzzle.colorCount();
		puzzle.setSwitchState( face, value );
	}

	@Override public SymbolProvider getOverlay() {
		return board;
	}
}
