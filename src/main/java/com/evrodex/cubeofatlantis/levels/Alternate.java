/*
 * Runs a six-face color puzzle whose targets alternate: even-indexed faces share one random value
 * and odd-indexed faces the next value up. A grid overlay shows an odd marker with the symbol for
 * the first value and an even marker with the symbol for the second. Each touch cycles the touched
 * face's color, and the level completes once every face equals its target. Stars compare the click
 * count with the sum of the targets.
 */
package com.evrodex.cubeofatlantis.levels;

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
import com.evrodex.render.TexturedMesh;

import java.util.Random;

public class Alternate extends PuzzleLevel {
	
	private SymbolType[] displaySymbols = new SymbolType[6];
	private int matchCount;
	
	public Alternate(LevelController controller, Model mainModel, Level record) {
		super(controller, mainModel, record);
		addHints();
		// Must be set before setupPuzzle, which clears and fills this view.
		this.symbolView = new GridLayout(controller.getSymbolView());
		setupPuzzle();
	}
	
	/**
	 * Add the hint options to this puzzle.
	 */
	private void addHints() {
		LevelOption option1 = new LevelOption("Familiar",
				"These two new symbols should look very similar to several you've seen before");
		option1.setCondition(new AlternateCountAbove30Condition(this));
		hints.add(option1);
		
		LevelOption option2 = new LevelOption("Weird", "That first symbol looks a little odd, doesn't it?");
		option2.setCondition(new AlternateCountAbove90Condition(this));
		hints.add(option2);
		
		LevelOption option3 = new LevelOption("Fair", "That other symbol looks so well balanced and even");
		option3.setCondition(new AlternateCountAbove120Condition(this));
		hints.add(option3);
	}
	
	private void setupPuzzle() {
		symbolView.clear();
		matchCount = 0;
		
		Random r = new Random();
		// Even faces get 1 to 3 and odd faces one more, 2 to 4; a roll of 2 gives targets
		// 2,3,2,3,2,3.
		expectedFaces[0] = r.nextInt(3) + 1;
		expectedFaces[2] = expectedFaces[0];
		expectedFaces[4] = expectedFaces[0];
		expectedFaces[1] = expectedFaces[0] + 1;
		expectedFaces[3] = expectedFaces[1];
		expectedFaces[5] = expectedFaces[1];
		// Sum of all six targets, 15 in the example above. getStarRating uses it as the click
		// budget.
		targetScore = (expectedFaces[0] * 3 + expectedFaces[1] * 3);
		// Switches all six faces off before the new targets are shown.
		for (int i = 0; i < 6; i++) {
			setSwitchOff(i);
		}
		SymbolType[] values = SymbolType.values();
		
		displaySymbols[0] = SymbolType.ODD;
		// Picks the SymbolType constant whose ordinal equals the target value, so the enum's
		// declaration order decides which symbol marks each value.
		displaySymbols[1] = values[expectedFaces[0]];
		displaySymbols[2] = SymbolType.BLANK;
		displaySymbols[3] = SymbolType.BLANK;
		displaySymbols[4] = SymbolType.EVEN;
		displaySymbols[5] = values[expectedFaces[1]];
		// showing the new puzzle symbols
		symbolView.clear();
		for (int i = 0; i < displaySymbols.length; i++) {
			symbolView.addSymbol(displaySymbols[i]);
		}
	}
	
	// target value of each face
	int[] expectedFaces = new int[6];
	
	private GridLayout symbolView;
	private int targetScore;
	
	@Override
	public void onTileTouched(Mesh tile) {
		
		touchFace((TexturedMesh) tile);
		
		int sound = R.raw.click;
		
		// Counts matches from face 0, and the first mismatch zeroes matchCount and stops. It
		// reaches 6 only when all six faces match, and each failed scan leaves it at 0 for the
		// next touch.
		for (int i = 0; i < 6; i++) {
			if (puzzle.getSwitchState(i) == expectedFaces[i]) {
				matchCount++;
				
			} else {
				matchCount = 0;
				break;
			}
		}
		
		if (matchCount == 6) {
			sound = R.raw.solve;
		}
		
		playSound(sound);
		
		if (matchCount == 6) {
			// Clears the overlay before completing so the targets stop showing.
			symbolView.clear();
			complete();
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
		return (getActiveSeconds(false) > 180 || getClicks(false) > 120);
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
		// With targetScore 15, 15 clicks earn three stars, 27 earn two and 28 earn one.
		if (getClicks(true) <= targetScore) {
			return 3;
		} else if (getClicks(true) <= targetScore + 12) {
			return 2;
		} else {
			return 1;
		}
	}
	
	public void cycleFace(int face) {
		int value = puzzle.getSwitchState(face);
		value++;
		// Each touch adds one and wraps at colorCount, so a face at 0 needs as many touches as its
		// target value while colorCount exceeds that target.
		value = value % puzzle.colorCount();
		puzzle.setSwitchState(face, value);
	}
	
	@Override
	public SymbolProvider getOverlay() {
		return symbolView;
	}
	
}
