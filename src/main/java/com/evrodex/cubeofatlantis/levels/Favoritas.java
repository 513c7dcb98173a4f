package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.GridLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

/**
 * Level where each face must show its entry in targetOrder. The overlay shows the matching target
 * symbols in face order.
 */
public class Favoritas extends PuzzleLevel {

	
    /**
	 * Layout of all symbols to be used by overlay
	 */
	private GridLayout symbolView;

    /**
	 * How many faces match the target order
	 */
	private int matchCount;
	
	/**
	 * Symbols of the faces in the target order
	 */
	private SymbolType[] faces = new SymbolType[6];
	/**
	 * Target value per face, each 0..4. It holds the values 0 to 4 once each plus one extra copy
	 * of a random value, shuffled, so exactly one value appears on two faces.
	 */
	private int[] targetOrder = new int[6];

	/**
	 * Switch to determine whether you ever changed your favorite color
	 */
	boolean stillFavorite = true;

	/**
	 * Favorite color chosen in the options when the level started
	 */
	private int favoriteIndex = 0;	
	
	/**
	 * Keeps track of how many times the level was paused
	 */
	private int pauseCount = 0;
	
	/**
	 * Construct a new level using the given model for the cube and puzzle pieces
	 * @param game the controller running the level
	 * @param cubeModel the model of the cube
	 * @param info the level's information
	 */
	public Favoritas(final LevelController game, final Model cubeModel, final Level info) {
		super(game, cubeModel, info);
		
		// Read the favorite color from the player's profile
		favoriteIndex = Integer.parseInt(OptionsManager.getCurrentUser().color);
		
		// favoriteIndex was parsed from the color just above, and parseInt throws
		// NumberFormatException if that is not a decimal integer. addHints must run after it
		// because the second hint's text depends on favoriteIndex.
		addHints();
		
		symbolView = new GridLayout(game.getSymbolView());
		
		setupLevel();
	}
    
    /**
     * Add logic to create hints from
     */
    private void addHints() {
    	
    	LevelOption hint1 = new LevelOption("Rainbow", "A rainbow has many pretty colors");
    	hint1.setCondition(new FavoritasEasyCondition(this));
    	hints.add(hint1);
    	
    	// 4 gives yellow, 3 red and 2 green. Every other value, including 0 and 1, keeps blue.
    	String color = "blue";
    	if (favoriteIndex == 4) {
    		color = "yellow";
    	} else if (favoriteIndex == 3) {
    		color = "red";
    	} else if (favoriteIndex == 2) {
    		color = "green";
    	}
    	
    	LevelOption hint2 = new LevelOption("Repetitious", "Ok, we know touching makes it "+color+".  What ELSE can you try?");
    	hint2.setCondition(new FavoritasMediumCondition(this));
    	hints.add(hint2);
    	
    	LevelOption hint3 = new LevelOption("Favorite", "If only you and the cube had the same favorite color");
    	hint3.setCondition(new FavoritasHardCondition(this));
    	hints.add(hint3);
    	
    	LevelOption hint4 = new LevelOption("Options", "How can you change your favorite color?");
    	hint4.setCondition(new FavoritasExpertCondition(this));
    	hints.add(hint4);
	}

    
	/**
     * Generate another symbol sequence and set the faces to be random
     */
    private void setupLevel() {
    	symbolView.clear();
    	
    	matchCount = 0;
    	
    	Random rand = new Random();
    	
    	// Fill in the correct order to perform
    	int extra = rand.nextInt(puzzle.colorCount());
    	// The extra value is drawn from 0..4, so one of the five values is duplicated before the
    	// shuffle.
    	targetOrder[0] = extra;
    	targetOrder[1] = 0;
    	targetOrder[2] = 1;
    	targetOrder[3] = 2;
    	targetOrder[4] = 3;
    	targetOrder[5] = 4;
    	
    	// Scramble 500 to 599 times
    	int scrambleCount = rand.nextInt(100)+500;
    	// 500 to 599 random swaps. A swap with index1 == index2 changes nothing, and the set of
    	// values is always kept.
    	for (int i = 0; i < scrambleCount; ++i) {
    		
    		// Swap a new random set of faces each time
    		int index1 = rand.nextInt(targetOrder.length);
    		int index2 = rand.nextInt(targetOrder.length);
    		
    		// Swap out the symbols
    		int temp = targetOrder[index1];
    		targetOrder[index1] = targetOrder[index2];
    		targetOrder[index2] = temp;
    	}
    	
    	// Reset every face
   		for (int i = 0; i < 6; ++i) {
    		setSwitchOff(i);
    	}

    	SymbolType[] symbols = SymbolType.values();
    	
    	// Place all of the correct target in order for reference by player
    	for (int i = 0; i < targetOrder.length; ++i) {
    		// targetOrder values are 0..4, so only the first five SymbolType constants are used.
    		faces[i] = symbols[targetOrder[i]];
    		symbolView.addSymbol(faces[i]);
    	}
    }
    
    /**
     * Logic for handling when user touches the cube.  Completes the level once every face matches the target order.
     */
    @Override
    public void onTileTouched(final Mesh mesh) {
    	
    	// Once the color option differs from its value at level start, stillFavorite stays
    	// false. Nothing here sets it back to true.
    	if (Integer.parseInt(OptionsManager.getCurrentUser().color) != favoriteIndex) {
    		stillFavorite  = false;
    	}
    	
    	int sound;
    	
    	// Click if the touch lit the face, otherwise wooosh. Ding and solve below override
    	// it.
    	if (toggleSwitch(puzzle.indexOf(mesh)) > 0) {
    		sound = R.raw.click;
    	} else {
    		sound = R.raw.wooosh;
    	}
    	
    	// The touched face now shows its target value
    	final int face = puzzle.indexOf(mesh);
    	if (puzzle.getSwitchState(face) == targetOrder[face]) {
    		sound = R.raw.ding;
    	}
    	
    	//Check to see if the symbols are ordered correctly
		for(int w = 0; w < 6; w++) {
			// A mismatch zeroes matchCount and ends the loop. So after the loop it is either 0 or
			// increased by 6, and it reaches 6 only on a pass where all six faces match.
			if(puzzle.getSwitchState(w) == targetOrder[w]) {
				matchCount++;
			} else {
				matchCount = 0;
				w = 6;
			}
		}
		
		// Play a sound once the puzzle is solved
    	if(matchCount == 6) {
    		sound = R.raw.solve;
    	}
    	
    	if (sound > 0) {
    		this.playSound(sound);
    	}
    	
    	// Only complete the level once every face matches
    	if(matchCount == 6) {
    		symbolView.clear();
    		complete();
    	}
    }
    
    /**
     * Should return true as soon as level is failed
     */
    @Override
    public boolean isHintAvailable() {
    	// Fails after more than 120 active seconds or more than 100 clicks.
    	return getActiveSeconds(false) > 120 || getClicks(false) > 100;
    }
    
    /**
     * Count how often the level is paused
     */
    @Override
    public void pause() {
    	super.pause();
    	// The pause count feeds the star rating thresholds of 3 and 5.
    	pauseCount++;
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
     * Assigns a star rating (out of 3) to the level, with rules
     * 3 Stars: Paused at most 3 times, under 30 seconds and no click sounds
     * 2 Stars: Paused at most 5 times, under 70 seconds and at most 3 click sounds
     * 1 Star: Anything else that solves the level but violates all prior requirements
     */
    @Override
    public int getStarRating() {
    	// Example: 2 pauses, 25 seconds and no click sounds gives 3 stars. 4 pauses, 60 seconds
    	// and 2 clicks gives 2 stars.
    	int playerRating = 1;
    	
    	// Check for 3 star status
    	if ( this.pauseCount <= 3 && getActiveSeconds(true) < 30 && getSoundCount(R.raw.click) <= 0 ) {
    		playerRating = 3;
    	// Check for 2 star status
    	} else if ( this.pauseCount <= 5 && getActiveSeconds(true) < 70 && getSoundCount(R.raw.click) <= 3 ) {
    		playerRating = 2;
    	}
    	
    	return playerRating;
    }
 
	/*
	 * Returns the overlay showing the target symbols
	 */
	@Override
	public SymbolProvider getOverlay() {
		return this.symbolView;
	}
}
