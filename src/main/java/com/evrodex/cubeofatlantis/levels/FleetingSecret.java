package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.RowsLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

/**
 * Level where the target value of whichever face faces the player is re-rolled each time the
 * facing face changes. The player cycles faces until all six match. isSolved reports a bonus kept
 * while correct values never decrease.
 */
public class FleetingSecret extends PuzzleLevel {
	
    /**
	 * Layout of all symbols to be used by overlay
	 */
	private RowsLayout symbolView;
    
    /**
	 * Symbol shown for each target value
	 */
	private SymbolType[] faceColors = new SymbolType[] {SymbolType.DARK, SymbolType.BLUE, SymbolType.GREEN, SymbolType.RED, SymbolType.YELLOW};
	
	/**
	 * Target value of each face, -1 until assigned
	 */
	private int[] faceValues = {-1,-1,-1,-1,-1,-1};

    /**
	 * How many faces show their target value
	 */
	private int matchCount;
	
	/**
	 * Keep track of which face was last facing the player
	 */
	private int lastFace = -1;
	
	/**
	 * Keep track of how many times the facing face changed after the first touch
	 */
	private int changeCount = 0;
	
	/**
	 * Set once any tile was touched
	 */
	private boolean started = false;
	
	/**
	 * Delay in milliseconds between runs of the ticker
	 */
	private int tickDelay = 300;
	
	/**
	 * Stays true while no correct face value is lower than the previous correct one
	 */
	private boolean noRevisits = true;
	
	/**
	 * Keep track of the value represented by the last correct face
	 */
	private int lastValue = 0;
	
	/**
	 * Source of randomization
	 */
	private Random random = new Random();
	
	/**
	 * Runnable posted to the handler to update the facing face
	 */
	private Runnable ticker = null;
	
	/**
	 * Handler for organizing ticker actions and others
	 */
	private Handler handler;
	
	/**
	 * Construct a new level using the given model for the cube and puzzle pieces
	 * @param game the controller running the level
	 * @param cubeModel the model of the cube
	 * @param info the level's information
	 */
	public FleetingSecret(final LevelController game, final Model cubeModel, final Level info) {
		super(game, cubeModel, info);
		
		// handler and ticker must both be set before resetLevel, which removes ticker callbacks
		// from handler.
		handler = game.mainHandler;
		
		ticker = createTicker();

		addHints();
		
		symbolView = new RowsLayout(game.getSymbolView());
		
		resetLevel();
	}
    
    /**
     * Add logic to create hints from
     */
    private void addHints() {
    	
    	LevelOption hint1 = new LevelOption("Secrets", "The cube has many more secrets to tell");
    	hint1.setCondition(new FleetingSecretEasyCondition(this));
    	hints.add(hint1);
    	
    	
    	LevelOption hint2 = new LevelOption("Uncertain", "Every time you ask a question you get a different answer");
    	hint2.setCondition(new FleetingSecretMediumCondition(this));
    	hints.add(hint2);
    	
    	LevelOption hint3 = new LevelOption("Fleeting", "Careful what you look at.. it might change before your eyes!");
    	hint3.setCondition(new FleetingSecretHardCondition(this));
    	hints.add(hint3);
    	
    	LevelOption hint4 = new LevelOption("Control", "Carefully control the cube's rotation.  Each time you reveal a face, the correct color changes!");
    	hint4.setCondition(new FleetingSecretExpertCondition(this));
    	hints.add(hint4);
	}
    
	/**
     * Reset back to the starting level state
     */
    private void resetLevel() {
    	
    	// Halt the ticker
    	handler.removeCallbacks(ticker);
    	
    	// Remove all of the symbols
    	symbolView.clear();
    	
        // Empty out match count
    	matchCount = 0;

   		// Reset every face
   		for (int i = 0; i < puzzle.meshCount(); ++i) {
    		setSwitchOff(i);
    	}
    }
    
    /**
     * Creates the runnable that is repeated on a schedule by the handler.
     * @return the ticker runnable
     */
    private Runnable createTicker() {
    	return new FleetingSecretRunnable(this);
    }
    
    /**
     * Gives the facing face a new random target value when it changed, then reschedules the ticker
     */
    public void randomizeFace() {
		
		// Find the current facing face
    	Mesh currentMesh = puzzle.facingMesh();
    	int currentMeshIndex = puzzle.indexOf(currentMesh);
    	
    	// The value is re-rolled only when a different face turns toward the player. Keeping the
    	// same face facing keeps its target.
    	if (lastFace != currentMeshIndex) {
    		
    		// Don't count changes before the first touch
    		if(started) {
    			// Counts facing changes only after the first touch. This count alone sets the star
    			// rating.
    			changeCount++;
    		}

    		lastFace = currentMeshIndex;
    		
        	// Generate the current symbol
        	int symbol = random.nextInt(puzzle.colorCount());

    		// The target is drawn from 0..4 and indexes the five entries of faceColors. A face
    		// that was never facing keeps -1.
    		faceValues[currentMeshIndex] = symbol;
        	
        	// Preview the symbol in it's proper color
    		symbolView.clear();
            symbolView.addSymbol(faceColors[symbol]);
    	}
    	
    	// Run again after the tick delay
    	handler.removeCallbacks(ticker);
    	// Removing before posting keeps at most one pending ticker, which reruns every tickDelay
    	// (300 ms).
    	handler.postDelayed(ticker,  tickDelay);
    }
    
    /**
     * Logic for handling when user touches the cube.  Cycles the touched face and completes the level once every face shows its target value.
     */
    @Override
    public void onTileTouched(final Mesh mesh) {			    	
		
    	// From now on facing changes are counted
    	started = true;

    	// Every touch plays a click unless the puzzle is solved.
    	int soundToPlay = R.raw.click;
    	
    	// Cycle the face
    	final int currentMeshIndex = puzzle.indexOf(mesh);
    	cycleFace(currentMeshIndex);

    	// The face now shows its target value
    	final int currentFaceValue = puzzle.getSwitchState(currentMeshIndex);
    	if(currentFaceValue == faceValues[currentMeshIndex]) {
    		
        	// A lower value than the last correct one loses the bonus
        	if (currentFaceValue < lastValue) {
        		// lastValue starts at 0. Example: correct values 1, 3, then 2 clears the bonus at
        		// 2, and it stays cleared.
        		noRevisits = false;
        	}
	    	
	    	// Remember the last correct value
	    	lastValue = currentFaceValue;
    	}
    	
		// Go through each face and search for any discrepancy between the current symbol value and correct value
		for(int w = 0; w < 6; w++) {
			// A mismatch zeroes matchCount and ends the loop, so it reaches 6 only when all six
			// faces match in one pass.
			if(puzzle.getSwitchState(w) == faceValues[w]) {
				matchCount++;
			} else {
				matchCount = 0;
				w = 6;
			}
		}
		
		// Play a sound once the puzzle is solved, otherwise play click sound effect
		if(matchCount == 6) {
			soundToPlay = R.raw.solve;
		}
    	this.playSound(soundToPlay);
    	
    	if(matchCount == 6) {
    		// Delete any current ticker
    		handler.removeCallbacks(ticker);
    		complete();
    	}
    }
    
    /**
     * Should return true as soon as level is failed
     */
    @Override
    public boolean isHintAvailable() {
    	// Fails after more than 180 active seconds or more than 120 clicks.
    	return getActiveSeconds(false) > 180 || getClicks(false) > 120;
    }
    
    /**
     * Stop any current tick while paused
     */
    @Override
    public void pause() {
    	// Pausing stops the ticker and empties the overlay. After resume, a symbol is shown again
    	// only once the facing face changes.
    	super.pause();
    	
		// Halt the ticker
    	handler.removeCallbacks(ticker);
    	
    	// Remove all of the symbols from view
    	symbolView.clear();
    }
    
    /**
     * Initiate or reinitialize the ticker
     */
    @Override
    public void resume() {
    	super.resume();
    	
    	// Halt and reset the ticker
    	handler.removeCallbacks(ticker);
    	// The ticker first runs tickDelay after resuming, then reschedules itself.
    	handler.postDelayed(ticker, tickDelay);
    }
    
    @Override
    public void onLevelExit() {
    	super.onLevelExit();
    }
    
    /**
     * Give a rating of how high of a score or how many stars the player received
     * 3 Stars: 5 or less face changes
     * 2 Stars: 8 or less face changes
     * 1 Star: Anything else
     */
    @Override
    public int getStarRating() {
    	int playerRating = 1;
    	
    	// Example: 5 facing changes gives 3 stars, 8 gives 2 stars, 9 gives 1 star.
    	if(changeCount <= 5) {
    		playerRating = 3;
    	} else if(changeCount <= 8) {
    		playerRating = 2;
    	}
    	
    	return playerRating;
    }
    
    @Override
    public boolean isSolved()
    {
    	// Reports the bonus, not whether the level was completed.
    	return noRevisits;
    }
    
    public void cycleFace(final int index) {
    	// Wraps around. Example: with 5 colors, face value 4 becomes 0.
    	int nextValue = (puzzle.getSwitchState(index) + 1) % puzzle.colorCount();
    	puzzle.setSwitchState(index, nextValue);
	}
	
	@Override
	public SymbolProvider getOverlay() {
		return this.symbolView;
	}
}
