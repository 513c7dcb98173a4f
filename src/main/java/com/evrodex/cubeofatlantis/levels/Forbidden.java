package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.cubeofatlantis.data.Level;

import java.util.Date;

/**
 * Level that completes through stopIfSolved. Every tile touch resets all faces and the wait
 * state.
 */
public class Forbidden extends PuzzleLevel
{
    /**
     * When true, stopIfSolved completes the level
     */
    boolean solved;

    /**
     * Time of the last tile touch
     */
    public Date startDate = new Date();
    public Date lastDate = new Date();

	/**
	 * Elapsed time, reset on every tile touch
	 */
    long elapsed = 0;

    /**
     * Delays in milliseconds
     */
    int[] delays = {20000, 10000, 8000, 5000, 2500, 1500};

	/**
	 * Delay in milliseconds before the ticker runs
	 */
	int period = 500;

	/**
	 * Counter that is reset whenever a tile is touched
	 */
	int litCount = 0;

	/**
	 * Bonus progress, six or more unlocks the bonus
	 */
	int solvedCount = 0;

	/**
	 * True when first touch since starting occurs
	 */
	private boolean touched = false;

	/**
	 * Runnable repeated on a schedule by the handler.
	 */
	Runnable ticker = null;
	
	/**
	 * Handler for organizing ticker actions and others
	 */
	Handler handler;
	
  
    /**
     * Construct a new level using the given model for the cube and puzzle pieces
     * @param game the controller running the level
     * @param cubeModel the model of the cube
     * @param info the level's information
     */
    public Forbidden(final LevelController game, final Model cubeModel, final Level info)
    {
    	super(game, cubeModel, info);
    	
    	addHints();
    	
    	// handler must be set before the ticker is posted in resume.
    	handler = game.mainHandler;
    	ticker = createTicker();
    }
    
    /**
     * Add logic to create hints from
     */
    private void addHints() {
    	
    	LevelOption hint1 = new LevelOption("Hard", "You're trying too hard");
    	hint1.setCondition(new ForbiddenEasyCondition(this));
    	hints.add(hint1);
    	
    	LevelOption hint2 = new LevelOption("Help", "All of your touches don't seem to help, do they?");
    	hint2.setCondition(new ForbiddenMediumCondition(this));
    	hints.add(hint2);
    	
    	LevelOption hint3 = new LevelOption("Think", "Maybe you should sit and think for awhile before trying anything else");
    	hint3.setCondition(new ForbiddenHardCondition(this));
    	hints.add(hint3);
	}
    
	/**
	 * Creates the runnable that is repeated on a schedule by the handler.
	 * @return the ticker runnable
	 */
	final Runnable createTicker() {	
		
		return new ForbiddenTickRunnable(this);
	}

	/**
	 * Complete the level once it has been solved
	 */
	final void stopIfSolved() {
			
		// Does nothing unless solved is true.
		if (solved) {
			// Halt the ticker
			handler.removeCallbacks(ticker);
			
			complete();
		}
	}
	
	/**
	 * Remember that the player touched down at least once
	 */
	@Override
	public void onTouchDown(float x, float y, Mesh mesh) {
		
		super.onTouchDown(x, y, mesh);
		// Set on any touch down, even one that hits no tile. Any touch down at all removes the
		// 3-star rating.
		touched  = true;
	}
    
    /**
     * Logic for when user touches the cube.  This restarts the wait and resets every face.
     */
    @Override
    public void onTileTouched(final Mesh mesh) {
    	
		// A tile touch restarts the timing and clears the lit count.
		startDate = new Date();
		
		elapsed = 0;
		
		litCount = 0;
		
		// Reset every face
    	for (int i = 0; i < puzzle.meshes.length; ++i) {
    		// Every tile touch plays a wooosh, which getStarRating counts.
    		setSwitchOff(i);
    	}
    	
    	// Make a wooosh sound
    	playSound(R.raw.wooosh);
    }
    
    /**
     * Should return true as soon as level is failed
     */
    @Override
    public boolean isHintAvailable() {
    	// Fails after more than 120 active seconds or more than 120 clicks.
    	return getActiveSeconds(false) > 120 || getClicks(false) > 120;
    }
    
    @Override
    public void pause() {
    	super.pause();
    	
		// Halt the ticker while paused
		handler.removeCallbacks(ticker);
    }
    
    @Override
    public void resume() {
    	super.resume();
    	
    	// Restart the ticker
    	handler.removeCallbacks(ticker);
    	// The ticker first runs period (500 ms) after resuming.
    	handler.postDelayed(ticker, period);
    }
    
    @Override
    public void onLevelExit() {
    	super.onLevelExit();
    }
    
    /**
     * Give a rating of how high of a score or how many stars the player received
     * 3 Stars: Never touched the screen
     * 2 Stars: Never touched a tile
     * 1 Star: Anything else
     */
    @Override
    public int getStarRating() {
    	// Example: no touch down gives 3 stars. A touch down that never hit a tile gives 2 stars.
    	// One tile touch gives 1 star.
    	return !touched ? 3 : getSoundCount(R.raw.wooosh) <= 0 ? 2 : 1;
    }
    
    @Override
    public boolean isSolved() {
    	// Bonus flag, true once solvedCount reaches 6.
    	return solvedCount >= 6;
    }
}
