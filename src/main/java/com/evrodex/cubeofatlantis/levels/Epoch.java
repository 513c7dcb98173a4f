/*
 * Six tiles each play the sound of one age, and the level is solved by touching them in the order
 * held by expectedOrder. Each touch releases the previous sound, plays the tile's sound and
 * updates streak. When streak reaches six, the tiles light up and ticker is posted once, 3000 ms
 * later.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

public class Epoch extends PuzzleLevel {
	/**
	 * expectedOrder[tile] is the position that tile must take in the touch sequence.
	 */
	private int[] expectedOrder = new int[] {0, 1, 2, 3, 4, 5};
	private int streak = 0;
	/**
	 * Cleared on solving, so later touches are ignored.
	 */
	private boolean active=true;
    /**
     * Holds the value returned by the last playSound call, which is passed to releaseSound before
     * the next sound plays.
     */
    Integer currentSound=null;
    int[] ageSounds = new int[] {
    		R.raw.age_earth,
            R.raw.age_dino,
            R.raw.age_battle,
            R.raw.age_train,
            R.raw.age_city,
            R.raw.age_future
    };
	
	private Runnable ticker = null;
	private Handler handler;
	
	public Epoch(LevelController game, Model model, Level level) {
		super(game, model, level);
		ticker = createTicker();
		handler = game.mainHandler;
		active=true;
		addHints();
		Random random = new Random();
		
		// Shuffle the order and the sounds together so each sound keeps its age
		int swaps = random.nextInt(50) + 50;		
		for (int i = 0; i < swaps; i++) {
			int ix1 = random.nextInt(expectedOrder.length);
			int ix2 = random.nextInt(expectedOrder.length);
			
			int temp = expectedOrder[ix1];
			expectedOrder[ix1] = expectedOrder[ix2];
			expectedOrder[ix2] = temp;
			
			int temp2 = ageSounds[ix1];
			ageSounds[ix1] = ageSounds[ix2];
			ageSounds[ix2] = temp2;
		}		
	}
	
	private Runnable createTicker() {
		return new EpochSolveRunnable(this);
	}
	
	private void addHints() {
		LevelOption HINT_EASY = new LevelOption(
			"Order", 
			"What order should you touch the faces in?");
		HINT_EASY.setCondition(new EpochEasyCondition(this));
		hints.add(HINT_EASY);

        LevelOption HINT_CALM = new LevelOption(
                "Volume",
                "Try turning up your volume for this level");
        HINT_CALM.setCondition(new EpochCalmCondition(this));
        hints.add(HINT_CALM);
		
		LevelOption HINT_MEDIUM = new LevelOption(
			"Time", 
			"Time ever marches forward");
		HINT_MEDIUM.setCondition(new EpochMediumCondition(this));
		hints.add(HINT_MEDIUM);
		
		LevelOption HINT_HARD = new LevelOption(
			"Volcanoes", 
			"Does one face sound like volcanoes erupting?");
		HINT_HARD.setCondition(new EpochHardCondition(this));
		hints.add(HINT_HARD);
		
		LevelOption HINT_EXPERT = new LevelOption(
			"Ages", 
			"Try historical order of the ages");
		HINT_EXPERT.setCondition(new EpochExpertCondition(this));
		hints.add(HINT_EXPERT);
	}

	@Override
	public void onTileTouched(Mesh mesh) {
		if (active){	
			int ix = puzzle.indexOf(mesh);			
			// A tile passes only if its position equals the count so far. A wrong touch zeroes
			// streak even on the first tile: at streak 3, touching the position-0 tile gives 0,
			// and a second touch is needed to reach 1.
			boolean pass = streak == expectedOrder[ix];
			
			game.releaseSound(currentSound);
	    	currentSound=playSound(ageSounds[ix]);
			
			if (pass) {
				streak++;
			} else {
				streak = 0;
			}
			
			if (streak == 6) {
				active = false;	              
				for (int i = 0; i < 6; i++) {
					setSwitchOn(i);
				}
				handler.postDelayed(ticker, 3000);
			}
		}
	}

	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 180 || getClicks(false) > 120;
	}

	@Override
	public void pause() {
		super.pause();
		// Removing the ticker here drops a pending solve post.
		handler.removeCallbacks(ticker);
	}

	@Override
	public void onLevelExit() {
		super.onLevelExit();		
	}
	
	@Override
	public int getStarRating() {
		// Six touches is the minimum. 11 or fewer earns 3 stars, more than 14 taking at least 30
		// seconds earns 1, and anything else earns 2.
		if (getClicks(true) <= 11) {
			return 3;
		} else if (getClicks(true) > 14 && getActiveSeconds(true) >= 30) {
			return 1;
		} else {
			return 2;
		}
	}
}
