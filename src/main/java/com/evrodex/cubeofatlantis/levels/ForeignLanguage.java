package com.evrodex.cubeofatlantis.levels;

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

/**
 * Level where faces must be pressed whose color matches the overlay sequence, in order. A wrong
 * press recolors the cube and draws a new sequence.
 */
public class ForeignLanguage extends PuzzleLevel {
	
    /**
	 * Layout of all symbols to be used by overlay
	 */
	private GridLayout symbolView;

	/**
	 * How many correct symbols have been correctly done
	 */
	private int progress;
	
	/**
	 * Symbols to press, in order
	 */
	private SymbolType[] sequence = new SymbolType[6];

	/**
	 * Construct a new level using the given model for the cube and puzzle pieces
	 * @param game the controller running the level
	 * @param cubeModel the model of the cube
	 * @param info the level's information
	 */
	public ForeignLanguage(final LevelController game, final Model cubeModel, final Level info) {
		super(game, cubeModel, info);
		
		symbolView = new GridLayout(game.getSymbolView());
		
		addHints();
		
		setupLevel();
	}
    
    /**
     * Add logic to create hints from
     */
    private void addHints() {
    	
    	LevelOption hint1 = new LevelOption("Confused?", "Those symbols must show the path to solving this level");
    	hint1.setCondition(new ForeignLanguageEasyCondition(this));
    	hints.add(hint1);
    	
    	LevelOption hint2 = new LevelOption("Numbers", "Maybe the numbers of the faces don't matter...");
    	hint2.setCondition(new ForeignLanguageMediumCondition(this));
    	hints.add(hint2);
    	
    	LevelOption hint3 = new LevelOption("Menu's Secret", "The main menu has a helpful secret to tell.  It's hidden in the title and on the ocean floor.  Go back and look there.");
    	hint3.setCondition(new ForeignLanguageHardCondition(this));
    	hints.add(hint3);
    	
    	LevelOption hint4 = new LevelOption("More", "Need more?  Rotate the phone back and forth to see the main menu in portrait and landscape.  Study and search carefully");
    	hint4.setCondition(new ForeignLanguageExpertCondition(this));
    	hints.add(hint4);
    	
    	LevelOption hint5 = new LevelOption("Cipher", "Once you know how to decipher the symbols, press the faces in the order they show");
    	hint5.setCondition(new ForeignLanguageMasterCondition(this));
    	hints.add(hint5);
	}

	/**
     * Generate another symbol sequence and set the faces to be random
     */
    private void setupLevel() {
    	symbolView.clear();
    	
    	progress = 0;
    	
    	Random rand = new Random();
    	
    	// Colors for the six faces
    	int[] targetOrder = new int[6];
    	
    	// The first entry duplicates one of the values 0..4, so six faces carry five colors and
    	// one color appears twice.
    	targetOrder[0] = rand.nextInt(puzzle.colorCount());
    	targetOrder[1] = 0;
    	targetOrder[2] = 1;
    	targetOrder[3] = 2;
    	targetOrder[4] = 3;
    	targetOrder[5] = 4;

    	// Scramble
    	int scrambleCount = rand.nextInt(1000)+500;
    	// 500 to 1499 random swaps. The set of colors is always kept.
    	for (int i = 0; i < scrambleCount; ++i) {
    		
    		// Swap a new random set of faces each time
    		int index1 = rand.nextInt(targetOrder.length);
    		int index2 = rand.nextInt(targetOrder.length);
    		
    		// Swap out the symbols
    		int temp = targetOrder[index1];
    		targetOrder[index1] = targetOrder[index2];
    		targetOrder[index2] = temp;
    	}
    	
    	// Color the faces of the cube
    	for (int i = 0; i < targetOrder.length; ++i) {
    		puzzle.setSwitchState(i, targetOrder[i]);
    	}

    	SymbolType[] symbols = SymbolType.values();
    	
    	// Place all of the correct target in order for reference by player
    	for (int i = 0; i < sequence.length; ++i) {
    		// Each step is drawn independently from the first five symbols, so repeats are
    		// possible.
    		sequence[i] = symbols[rand.nextInt(puzzle.colorCount())];
    		symbolView.addSymbol(sequence[i]);
    	}
    }
    
    /**
     * Logic for handling when user touches the cube.  A wrong face starts a new sequence.
     */
    @Override
    public void onTileTouched(final Mesh mesh) {
    	
    	int soundToPlay = R.raw.wooosh;

    	// We either have the right symbol and advance or it's wrong and we reset
    	final int faceValue = puzzle.getSwitchState(puzzle.indexOf((TexturedMesh) mesh));
    	// The cast throws ClassCastException if the mesh is not a TexturedMesh. progress is below
    	// 6 here for as long as the level is running.
    	if (faceValue == ColorIndexes.toIndex(sequence[progress])) {
    		soundToPlay = R.raw.ding;
    		++progress;
    	} else {
    		// setupLevel sets progress back to 0 and recolors the faces. The wooosh is kept, so
    		// each wrong press is counted.
    		setupLevel();
    	}
    	
    	if (progress == sequence.length) {
    		soundToPlay = R.raw.solve;
    	}
    	
    	if (soundToPlay > 0) {
    		this.playSound(soundToPlay);
    	}
    	
    	// Complete the level once the whole sequence was pressed
    	if (progress == sequence.length) {
    		symbolView.clear();
    		complete();
    	}
    }
    
    /**
     * Should return true as soon as level is failed
     */
    @Override
    public boolean isHintAvailable() {
    	return getActiveSeconds(false) > 180 || getClicks(false) > 100;
    }
    
	/**
	 * Hides the symbols when the level is left
	 */
	@Override
	public void onLevelExit() {
		super.onLevelExit();
		
		// Hide all of the symbols
		symbolView.clear();
	}
	
	/**
	 * Give a rating of how high of a score or how many stars the player received
	 * 3 Stars: Solved without failing even once in under 17 seconds
	 * 2 Stars: At most one wrong try and ending with below 50 seconds
	 * 1 Star: Anything else
	 */
	@Override
	public int getStarRating() {
	    // Each wooosh is one wrong press. Example: no wrong press in 15 seconds gives 3 stars, and
	    // one wrong press in 45 seconds gives 2 stars.
	    return getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 17 ? 3
	    		: getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 50 ? 2
	    		: 1;
	}
	
	/*
	 * Returns the overlay showing the symbol sequence
	 */
	@Override
	public SymbolProvider getOverlay() {
		return this.symbolView;
	}
}
