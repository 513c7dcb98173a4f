package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Level where faces 0 to 5 must be held in order. Faces 0 to 4 advance through a timed runnable.
 * The last face completes on release after more than 8 seconds.
 */
public class Glue extends PuzzleLevel {
    
	/**
	 * Keep track of how long the player holds pressed down on the face
	 */
	private Date pressStart;
	
	/**
	 * Current step of the progress
	 */
	private int step = 0;
	
	/**
	 * Hold time in milliseconds for steps 0..4. Example: step 2 waits 4000 ms.
	 */
	private int[] delays = {2000, 3000, 4000, 5000, 6000};
	
	/**
	 * Set to true when the touch left the pressed face, so the release is ignored
	 */
	boolean ignoreRelease = false;
	
	/**
	 * Mesh of the current press. It is null when the press ended or missed the cube.
	 */
	private Mesh pressedFace = null;
	
    /**
	 * Set when the last face was held between 8 and 9 seconds
	 */
	private boolean bonusUnlocked = false;
	
	/**
	 * One runnable per timed step, where the list index equals the step. Step 5 has no entry.
	 */
	private List steps;

	/**
	 * Construct a new level using the given model for the cube and puzzle pieces
	 * @param game the controller running the level
	 * @param cubeModel the model of the cube
	 * @param info the level's information
	 */
	public Glue(final LevelController game, final Model cubeModel, final Level info) {
		super(game, cubeModel, info);
		
		addHints();
		
		// Create the glue progress steps
		this.steps = new ArrayList();
		this.steps.add(new GlueFirstRunnable(this));
		this.steps.add(new GlueSecondRunnable(this));
		this.steps.add(new GlueThirdRunnable(this));
		this.steps.add(new GlueFourthRunnable(this));
		this.steps.add(new GlueFifthRunnable(this));
	}
    
    /**
     * Add logic to create hints from
     */
    private void addHints() {
    	hints.add(new LevelOption(createCondition(60), "Cryptic", "This is a no-holds-barred level"));
    	hints.add(new LevelOption(createCondition(120), "Extensions", "Try getting extensions on your pressing matters"));
    	hints.add(new LevelOption(createCondition(180), "Roller Coaster", "Sit down and hold on!"));
	}
	

    /**
     * Reset back to the starting level state
     */
    private void resetLevel() {
    	
    	// steps only has entries 0..4, so step 5 has no timer to cancel and get(5) would throw.
    	if(step < 5) {
    		// Halt the current step of the progress
    		game.mainHandler.removeCallbacks((Runnable) this.steps.get(step));
    	}
    	
    	// Reset every face
		for (int i = 0; i < puzzle.meshCount(); ++i) {
    		setSwitchOff(i);
    	}
   		
   		this.step = 0;
   		
   		// Each reset plays a wooosh, which the star rating counts as a failed try.
   		this.playSound(R.raw.wooosh);
    }
    
    /**
     * Mark the current step's face and advance the step counter
     */
    final void advanceStep() {
    	
    	// Marks the face for the current step, then advances. Example: step 2 marks face 2 and
    	// step becomes 3.
    	this.setSwitchOn(step++);
    	
    	// Make a sound to indicate something good changed
    	this.playSound(R.raw.ding);
    }
    
    /**
     * Tell the level that the touch start was initiated on this mesh
     */
    @Override
    public void onTouchDown(final float x, final float y, final Mesh mesh) {
    	
    	super.onTouchDown(x, y, mesh);
    	
    	// Mark the face as being used
    	pressedFace = mesh;
    	
    	// Read when the press finishes, to measure the hold time.
    	pressStart = new Date();
    	
    	if(mesh != null) {
    		
    		final int meshIndex = puzzle.indexOf(mesh);
    		
    		// If it matches when pressed, start the timer going
    		if(step == meshIndex) {
    			
    			playSound(R.raw.click);
    			
        		// Start the scheduling but not for the last step
        		if(meshIndex < 5) {
        			// Example: pressing face 0 at step 0 posts its runnable after 2000 ms.
        			game.mainHandler.postDelayed((Runnable) steps.get(step), delays[step]);
        		}
    		}
    	}
    	
    	// Each new press clears the flag so its release is handled.
    	this.ignoreRelease = false;
    }
    
    /**
     * Finish a press: check how long the current face was held
     */
    @Override
    public void onTouchUp(final float x, final float y, final Mesh mesh) {
    	
    	super.onTouchUp(x, y, mesh);
    	
    	// Make sure a mesh is found & the touch did not leave the pressed face
    	if (mesh != null && !ignoreRelease) {
    		
    		// Failed if not the same face
    		if(step != puzzle.indexOf(mesh)) {
    			// Wrong face touched, start over at zero
    			if(step > 0) {
    				// At step 0, touching the wrong face does nothing.
    				resetLevel();
    			}
    		} else {
    			
    			// Measure how long we pulled
    			Date pressEnd = new Date();
    			// Elapsed milliseconds since the last touch down.
    			int elapsed = (int) (pressEnd.getTime() - pressStart.getTime());
    			
    			// Prevent early release
    			if(step <= 4) {
    				// Only step 5 can finish by release. Releasing faces 0..4 always starts over.
    				resetLevel();
    			} else if(elapsed > 8000) {
    				// If held longer than 8 seconds, level is done
    				
    				// Releasing before 9 seconds unlocks the bonus
    				if(elapsed < 9000) {
    					// Example: an 8500 ms hold on the last face completes with the bonus, 9500
    					// ms completes without it, and 7000 ms resets.
    					bonusUnlocked = true;
    				}
    				
    				setSwitchOn(5);
    				
    				// make a sound to indicate solve
    				playSound(R.raw.solve);
    				
    				this.complete();
    				
    			} else {
    				resetLevel();
    			}
    			
    		}
    	}
    	
    	// Clears the press state after every finish.
    	this.ignoreRelease = false;    	
    	this.pressedFace = null;

    }
    
    /**
     * Stop the progress timer when the touch is not on the pressed face
     */
    @Override
    public void onTouchMove(final float x, final float y, final Mesh mesh) {
    	
    	super.onTouchMove(x, y, mesh);
    	
    	boolean cancel = false;
    	
    	// Only prevent the cancellation if the exact same face was pressed
    	if (mesh == null) {
    		cancel = true;
    	} else if (mesh != pressedFace) {
    		// Releasing off the pressed face or off the cube stops the pending step timer.
    		cancel = true;
    	}
    	
    	if(cancel) {
    		// There is no timer for the last step
        	if(step < 5) {
        		// Halt the current step of the progress
        		game.mainHandler.removeCallbacks((Runnable) this.steps.get(step));
        	}
        	
        	// Ignore the following release
        	this.ignoreRelease = true;
    	}
    }

	/**
	 * Should return true as soon as level is failed
	 */
	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 120 || getClicks(false) > 120;
	}
	
	/**
	 * Cancelling on the pressed face finishes the press
	 */
	@Override
	public void onTouchCancel(final float x, final float y, final Mesh mesh) {
		
		super.onTouchCancel(x, y, mesh);
		
		// Cancelling on the face of the current step is handled exactly like finishing the press
		// there.
		if(mesh == pressedFace && mesh != null) {
			
			final int meshIndex = puzzle.indexOf(mesh);
			
			if(meshIndex == step) {
				this.onTouchUp(x, y, mesh);
			}
		}
	}
	
	/**
	 * Give a rating of how high of a score or how many stars the player received
	 * 3 Stars: Solved with no failed touch tries in under 50 seconds
	 * 2 Stars: At most one wrong try and ending with below 60 seconds
	 * 1 Star: Anything else
	 */
	@Override
	public int getStarRating() {
	    // Each wooosh is one reset. Example: no reset in 45 seconds gives 3 stars, and one reset
	    // in 55 seconds gives 2 stars.
	    return getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 50 ? 3
	    		: getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 60 ? 2
	    		: 1;
	}
	
	/*
	 * Tell the game if the bonus was unlocked
	 */
	@Override
	public boolean isSolved() {
		// Reports the bonus, not whether the level was completed.
		return this.bonusUnlocked;
	}
}
