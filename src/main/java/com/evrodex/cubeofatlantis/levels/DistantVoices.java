/*
 * A hidden six-tone melody plays quietly in the background, and each tile is assigned one of its
 * tones; touching the tiles in melody order solves the level. The constructor shuffles which tile
 * holds which tone. The handler repeatedly runs ticker, and tick() plays the tone at index and
 * posts ticker again. Touches play the tile's tone, update streak and restart the timer, so the
 * background melody waits while the player is active. When streak reaches six, solved switches
 * tick() to a loud replay that lights the tiles and then completes the level.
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

public class DistantVoices extends PuzzleLevel {
	/**
	 * Pitch ratio for each melody tone in playing order: tone k of the melody uses toneRatios[k].
	 */
	private float[] toneRatios = new float[] 
			{0.7937f, 1.0f, 0.6674f, 0.9439f, 0.7492f, 1.0595f};
	  
	/**
	 * order[tile] is the tone that tile plays; swapping entries keeps it a permutation of 0..5.
	 */
	private int[] order = new int[] {0, 1, 2, 3, 4, 5};
	/**
	 * Number of melody tones touched in sequence so far; six means solved.
	 */
	private int streak = 0;	
	/**
	 * Next melody tone for tick() to play; set back to 0 whenever the melody restarts.
	 */
	private int index = 0;
	
	private boolean solved = false;	
	int soundId = R.raw.a220pluck32;	
	private Runnable ticker = null;
	private Handler handler;
	
	public DistantVoices(LevelController game, Model model, Level level) {
		super(game, model, level);
		// The ticker is only built here; it is first posted later by resume(), a touch or tick()
		// itself.
		ticker = createTicker();
		handler = game.mainHandler;
		addHints();
		Random random = new Random();
		
		// Makes between 100 and 299 random swaps; a swap whose two indices are equal leaves the
		// array unchanged.
		int swaps = random.nextInt(200) + 100;
		for (int i = 0; i < swaps; i++) {
			int ix1 = random.nextInt(order.length);
			int ix2 = random.nextInt(order.length);
			
			int temp = order[ix1];
			order[ix1] = order[ix2];
			order[ix2] = temp;
		}		
		
		// In debug mode the shuffled order is shown on screen
		if (OptionsManager.getCurrentUser().isDebugUser())
		{
			Toast.makeText(game.context, 
			        new StringBuilder().append(Integer.toString(order[0]))
			        .append(" ").append(Integer.toString(order[1])).append(" ")
			        .append(Integer.toString(order[2])).append(" ")
			        .append(Integer.toString(order[3])).append(" ")
			        .append(Integer.toString(order[4])).append(" ")
					.append(Integer.toString(order[5])).append(" ").toString(), 
				Toast.LENGTH_LONG).show();
		}
	}
	
	private void addHints() {		
		LevelOption HINT_EASY = new LevelOption(
				"Volume", 
				"Try turning up your volume for this level.");		
		HINT_EASY.setCondition(new DistantVoicesCalmCondition(this));
		hints.add(HINT_EASY);

		LevelOption HINT_MEDIUM = new LevelOption(
				"Be Quiet", 
				"Hold still and listen.  Maybe you can hear the solution?");		
		HINT_MEDIUM.setCondition(new DistantVoicesMediumCondition(this));
		hints.add(HINT_MEDIUM);
		 
		LevelOption HINT_HARD = new LevelOption(
				"Perform",
				"See if you can perform the melody playing in the background.");		
		HINT_HARD.setCondition(new DistantVoicesHardCondition(this));
		hints.add(HINT_HARD);
	}
	
	private Runnable createTicker() {
		return new DistantVoicesStartRunnable(this);
	}
	
	/**
	 * Cancels any pending tick and restarts the melody from its first tone after a 6660 ms pause
	 * (20 × 333).
	 */
	private void restartTimer() {
		handler.removeCallbacks(ticker);
		index=0;
		handler.postDelayed(ticker, 20*333);
	}
	
	/**
	 * While unsolved, plays one quiet tone every 333 ms and pauses 6660 ms after the sixth. Once
	 * solved, replays the melody loudly, lighting each tile with its tone, then completes.
	 */
	public void tick() {
		if (!solved) {
			// Quiet background melody, repeated after a pause
			game.startSoundEffect(soundId, 0.05f, 0, toneRatios[index]);
			index++;
			if (index < toneRatios.length) {
				handler.postDelayed(ticker, 333);
			} else {
				index=0;
				handler.postDelayed(ticker, 20*333);
			}
		} else {
			if (index < toneRatios.length) {				
				game.startSoundEffect(soundId, 1.0f, 0, toneRatios[index]);
				// Lights the tile whose tone this is.
				for (int tile = 0; tile < order.length; tile++)
					if (order[tile] == index) setSwitchOn(tile);
				
				index++;
				handler.postDelayed(ticker, 333);
			} else {
				handler.removeCallbacks(ticker);			
				playSound(R.raw.solve);
				complete();				
			}
		}	
	}

	@Override
	public void onTileTouched(Mesh mesh) {		
		// Each touch pushes the next background melody 6660 ms into the future.
		restartTimer();
		int ix = puzzle.indexOf(mesh);
		
		if (!solved) {
			game.startSoundEffect(this.soundId, 0.9f, 0, toneRatios[order[ix]]);	
		}
		// The first tone always starts a new streak
		if (order[ix] == 0) {
			streak = 1;
		} else {		
			// Streak grows only when the touched tone equals the count so far. For example, after
			// tones 0, 1 and 2 the streak is 3; touching tone 3 makes it 4, but touching tone 5
			// instead drops it to 0.
			if (streak == order[ix]) {
				streak++;
			} else {
				streak = 0;
			}
		}
		
		// The replay starts 666 ms later from tone 0; removing callbacks first keeps the quiet
		// melody from interleaving with it.
		if (streak == 6) {
			solved=true;
			index=0;
			handler.removeCallbacks(ticker);			
			handler.postDelayed(ticker, 2*333);
		}
	}

	@Override
	public boolean isHintAvailable() {
		// Hints unlock after more than 180 active seconds or more than 120 clicks.
		return getActiveSeconds(false) > 180 || getClicks(false) > 120;
	}

	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(ticker);
	}

	@Override
	public void resume() {
		super.resume();
		// Removing first leaves only one ticker queued; the melody picks up 3330 ms later from the
		// current index.
		handler.removeCallbacks(ticker);
		handler.postDelayed(ticker, 10*333);
	}

	@Override
	public void onLevelExit() {
		super.onLevelExit();		
	}
	
	@Override
	public int getStarRating() {
		// At most 14 clicks earns 3 stars. More than 24 clicks taking at least 30 seconds earns 1.
		// Anything else, such as 20 clicks, earns 2.
		if (getClicks(true) <= 14) {
			return 3;
		} else if (getClicks(true) > 24 && getActiveSeconds(true) >= 30) {
			return 1;
		} else {
			return 2;
		}
	}
}
