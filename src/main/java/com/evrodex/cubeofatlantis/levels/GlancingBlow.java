package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

/**
 * Level where touching the face that currently faces the player resets every face. Other faces are
 * marked or reset one at a time.
 */
public class GlancingBlow extends PuzzleLevel {
    
	/**
	 * Construct a new level using the given model for the cube and puzzle pieces
	 * @param game the controller running the level
	 * @param cubeModel the model of the cube
	 * @param info the level's information
	 */
	public GlancingBlow(final LevelController game, final Model cubeModel, final Level info) {
		super(game, cubeModel, info);
		
		addHints();
	}
    
    /**
     * Add logic to create hints from
     */
    private void addHints() {
    	
    	LevelOption hint1 = new LevelOption("Dwarf?", "The cube is bashful");
    	hint1.setCondition(new GlancingBlowEasyCondition(this));
    	hints.add(hint1);
    	
    	LevelOption hint2 = new LevelOption("Bears", "Don't look dangerous animals in the eye");
    	hint2.setCondition(new GlancingBlowMediumCondition(this));
    	hints.add(hint2);
    	
    	LevelOption hint3 = new LevelOption("Scared", "Maybe the cube is scared of you.  Try sneaking up on it from the side");
    	hint3.setCondition(new GlancingBlowHardCondition(this));
    	hints.add(hint3);
	}
	

    /**
     * Logic for handling when user touches the cube.  Touching the facing face resets all faces.
     */
    @Override
    public void onTileTouched(final Mesh mesh) {
    	
    	// Every branch below assigns a sound, and solve overrides all of them.
    	int soundToPlay;

    	// Get the facing face
    	final Mesh facingMesh = puzzle.facingMesh();
    	
    	// Get the index of the touched mesh
    	final int meshVal = puzzle.indexOf(mesh);
    	
    	// Touching the facing face resets the entire puzzle
    	if (facingMesh == mesh) {
    		
    		// Reset every face back to nothing
    		for (int i = 0; i < puzzle.meshCount(); ++i) {
        		// Reached only when the touched mesh is the same object as the facing mesh.
        		setSwitchOff(i);
        	}
    		
    		soundToPlay = R.raw.wooosh;
    		
    	} else {
    		
    		// Mark this face when the check passes
    		if (isSwitchOff(meshVal)) {
    			setSwitchOn(meshVal);
    			soundToPlay = R.raw.ding;
    		} else {
    			
    			// Otherwise reset this face
    			setSwitchOff(meshVal);
    			// A failed check costs a wooosh, which counts as a wrong try in the rating.
    			soundToPlay = R.raw.wooosh;
    		}
    	}
    	
    	// Checked after every touch, including touches that reset faces.
    	boolean solved = allSwitchesOn();
    	
    	if (solved) {
    		soundToPlay = R.raw.solve;
    	}
    	
    	if (soundToPlay > 0) {
    		this.playSound(soundToPlay);
    	}
    	
    	if (solved) {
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
	 * Give a rating of how high of a score or how many stars the player received
	 * 3 Stars: Solved without failing even once in under 16 seconds
	 * 2 Stars: At most one wrong try and ending with below 40 seconds
	 * 1 Star: Anything else
	 */
	@Override
	public int getStarRating() {
	    // Every wooosh counts as a wrong try, whether it came from the facing face or from a
	    // failed check.
	    return getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 16 ? 3
	    		: getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 40 ? 2
	    		: 1;
	}
}
