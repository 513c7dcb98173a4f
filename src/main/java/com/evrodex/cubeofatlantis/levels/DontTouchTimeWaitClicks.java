/*
 * The level posts a ticker on the main handler every time it resumes, including once from the
 * constructor. Any touch wipes the wait state, switches every tile off and plays a whoosh.
 * stopIfSolved() completes the level once solved is set.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Date;

public class DontTouchTimeWaitClicks extends PuzzleLevel {			
	boolean solved;
	public Date waitStart = new Date();
	public Date lastTouch = new Date();
	long lastTouchMillis = 0;
	int limitSeconds = 12;
	/**
	 * Computed once from limitSeconds during field initialization, so 12 gives 12000; later
	 * changes to limitSeconds do not update it.
	 */
	int timeoutMs = this.limitSeconds * 1000;
	int delayMs = 1100;
	int litCount=0;
	
	Runnable ticker = null;
	Handler handler;	

	public DontTouchTimeWaitClicks(LevelController game, Model model, Level level) {
		super(game, model, level);		
		handler = game.mainHandler;
		ticker = createTicker();
		// handler must already be assigned here, because resume() posts the ticker on it.
		this.resume();
	} 
	
	final Runnable createTicker() {
		return new DontTouchClickTicker(this);
	}
	
	/**
	 * Only acts while solved is set. The ticker is removed before complete() so it cannot fire
	 * afterwards.
	 */
	final void stopIfSolved() {
        if (solved == true) {
	        handler.removeCallbacks(ticker);
			complete();
        }
	}
			
	@Override
	public void onTileTouched(Mesh mesh) {
		// Any touch restarts the wait
		waitStart = new Date();
		lastTouchMillis=0;
		litCount=0;
	    for (int i=0;i<puzzle.meshCount();i++)
	    {
	    	setSwitchOff(i);
	    }
	    playSound(R.raw.wooosh);
	}

	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(ticker);
	}

	@Override
	public void resume() {
		super.resume();
		handler.removeCallbacks(ticker);
		handler.postDelayed(ticker, delayMs);
	}

	@Override
	public void onLevelExit() {
		super.onLevelExit();		
	}		
}
