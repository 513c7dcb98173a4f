/*
 * Runs a pitch-ordering level: each face plays one sample at one of six rates, assigned by a
 * random shuffle, and the player must touch the faces from lowest to highest. onTileTouched tracks
 * the ascending run, and a run of six marks the level solved. playNext reposts the play task one
 * beat apart through the main handler; after solving, it plays all six rates in ascending order,
 * lighting switch i with rate i, and completes the level after the sixth. Pause cancels the task,
 * and resume restarts only the playback after solving.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;
import android.widget.Toast;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

public class Tonal extends PuzzleLevel {

    /**
     * Rates passed to startSoundEffect, sorted ascending so index 0 is the lowest sound; matchRun
     * relies on this order.
     */
    private float pitches[] = {
    		0.667400f,
    		0.749200f,
    		0.793700f,
    		1.000000f,
    		1.059500f,
    		1.334800f
    };
    
	/**
	 * Maps face index to pitch index; the swaps in the constructor keep it a permutation of 0 to
	 * 5.
	 */
	private int permutation[] = {
		0, 1, 2, 3, 4, 5
	};
	
	/**
	 * Length of the current ascending run: how many pitch ranks, from 0 upward, were touched in
	 * order.
	 */
	private int matchRun = 0;
	private int playIndex = 0;
	private boolean solved = false;
	int soundId = R.raw.a220pluck32;
	private Runnable playTask = null;
	private int beatMs = 333;
    private Handler handler;

	public Tonal(LevelController controller, Model mesh, Level info) {
		super(controller, mesh, info);
		addHints();
		handler  = controller.mainHandler;
		playTask = createPlayTask();
		Random r = new Random();
		// 100 to 299 random swaps; a swap of an index with itself changes nothing.
		int iterations = r.nextInt(200) + 100;
		for (int i = 0; i < iterations; i++) {
			int a = r.nextInt(permutation.length);
			int b = r.nextInt(permutation.length);
			int x =  permutation[a];
			permutation[a] = permutation[b];
			permutation[b] = x;
		}
		// The first play task runs after ten beats, 3330 ms.
		handler.postDelayed(playTask, beatMs * 10);
		if (OptionsManager.getCurrentUser().isDebugUser()) {
			Toast.makeText(
					controller.context,
					Integer.toString(permutation[0]) + " " +
					Integer.toString(permutation[1]) + " " +
					Integer.toString(permutation[2]) + " " +
					Integer.toString(permutation[3]) + " " +
					Integer.toString(permutation[4]) + " " +
					Integer.toString(permutation[5]) + " ",
					Toast.LENGTH_LONG).show();
		}
		
	}

	private void addHints() {
		LevelOption order = new LevelOption("Order", "You have to touch the faces in some particular order.  What could it be?");
		order.setCondition(new TonalLowCondition(this));
		hints.add(order);
		LevelOption volume = new LevelOption("Volume", "Try turning up your volume for this level");
		volume.setCondition(new TonalSteadyCondition(this));
		hints.add(volume);
		LevelOption limbo = new LevelOption("Limbo", "How low can you go?  Start with that..");
		limbo.setCondition(new TonalHighCondition(this));
		hints.add(limbo);
		LevelOption solution = new LevelOption("Solution", "Try ordering the sounds from lowest to highest");
		solution.setCondition(new TonalPeakCondition(this));
		hints.add(solution);
	}

	private Runnable createPlayTask() {
		return new TonalTrigger(this);
	}

	public void playNext() {
		// After solving, each call plays rate playIndex and lights switch playIndex, then reposts
		// one beat later; the seventh call, at playIndex 6, cancels the task and completes the
		// level.
		if (solved) {
			if (playIndex < pitches.length) {
				game.startSoundEffect(soundId, 1.0f, 0, pitches[playIndex]);
				if (playIndex < 6) {
					setSwitchOn(playIndex);
				}
				playIndex++;
		        handler.postDelayed(playTask, beatMs);
			} else {
				handler.removeCallbacks(playTask);
				playSound(R.raw.solve);
				complete();
			}
		} else {
			// Before solving, calls only advance playIndex and repost, with no sound, stopping
			// once it reaches 6.
			playIndex++;
			if (playIndex < pitches.length) {
				handler.postDelayed(playTask, beatMs);		
			}
		}
	}

	@Override
	public void onTileTouched(Mesh tile) {
		int n = puzzle.indexOf(tile);
		if (!solved) {
			game.startSoundEffect(soundId, 0.9f, 0, pitches[permutation[n]]);
		}
		// The lowest pitch restarts the run at 1, the face holding the next rank extends it, and
		// anything else drops it to 0; e.g. with permutation 3,0,5,1,4,2, touching faces
		// 1,3,5,0,4,2 plays ranks 0 to 5 and raises matchRun to 6.
		if (permutation[n] == 0) {
			matchRun = 1;
		} else if (matchRun == permutation[n]) {
			matchRun++;
		} else {
			matchRun = 0;
		}
		// Solving resets playIndex for the ascending playback, which starts three beats, 999 ms,
		// later.
		if (matchRun == 6 && !solved) {
			solved = true;
			playIndex = 0;
	        handler.postDelayed(playTask, beatMs * 3);
		}
	}
	
    @Override
	public boolean isHintAvailable() {
		// Hints open after 180 active seconds or 120 clicks.
		return getActiveSeconds(false) > 60 * 3 || getClicks(false) > 120;
	}
    
    @Override
    public void pause() {
    	super.pause();
    	handler.removeCallbacks(playTask);
    }
    
    @Override
    public void resume() {
    	super.resume();
    	// Only the playback after solving goes on; it completes the level once.
    	if (solved && !completed) handler.postDelayed(playTask, beatMs);
    }
    
    @Override
    public void onLevelExit() {
    	super.onLevelExit();
    }

	@Override
	public int getStarRating() {
		// E.g. 12 clicks give 3 stars; 25 clicks over 40 active seconds give 1; 25 clicks in 20
		// seconds give 2.
		return getClicks(true) <= 12 ? 3 : getClicks(true) > 20 && getActiveSeconds(true) >= 30 ? 1 : 2;
	}
}
