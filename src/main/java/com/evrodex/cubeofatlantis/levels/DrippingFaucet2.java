/*
 * Colour symbols drip one at a time, and the player must touch a tile whose face colour matches
 * the symbol while it is shown. reset() shuffles the face colours and the drop sequence, paints
 * the faces and starts the drip chain. scheduleDrip() alternates blank gaps and visible symbols by
 * posting dripper on the main handler. onTileTouched() records one correct touch per drop in
 * progress, and onTap() checks that count once a visible drop is over, then advances or fails.
 * Each failure whooshes and restarts with a new shuffle.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Build;
import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.layout.FlashLayout;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

public class DrippingFaucet2 extends PuzzleLevel {
	private FlashLayout renderer;
	/**
	 * Indexed by face value 0 to 4: a drop with expected value v shows symbols[v].
	 */
	private SymbolType[] symbols = new SymbolType[] {SymbolType.DARK, 
			SymbolType.BLUE, SymbolType.GREEN, SymbolType.RED, 
			SymbolType.YELLOW};	
	/**
	 * Face value required for each of the six drops. Value 2 appears twice, so one face answers
	 * two drops. reset() permutes this array in place and never restores it.
	 */
	private int[] expected = new int[] {0, 1, 2, 3, 4, 2};
	private boolean waiting = true;	
	private int dropIndex;
	/**
	 * Count of drops answered correctly; it runs at most one ahead of dropIndex.
	 */
	private int progress;
	/**
	 * Extra blank gaps given before the first drop. reset() leaves it alone, so at most two such
	 * gaps are ever added.
	 */
	private int blankCount = 0;
	private Float[] volumes = new Float[] {.1f, .8f, .6f, .3f, .7f, .5f};	
	/**
	 * Visible time per drop in ms, each after a blank gap half as long; for example, the last drop
	 * shows for 1800 ms after a 900 ms gap.
	 */
	private int[] delays = new int[] {4500, 3500, 2900, 2400, 2100, 1800};	
	private Runnable dripper = null;
	private Handler handler;
	
	public DrippingFaucet2(LevelController game, Model model, Level level) {
		super(game, model, level);
		game.resume();		
		addHints();
		handler = game.mainHandler;		
		renderer = new FlashLayout(game.getSymbolView());		
		dripper = createTicker();
	}

	private void addHints() {
		LevelOption HINT_EASY = new LevelOption(
			"Sand", 
			"Don't let it slip through your fingers!");
		HINT_EASY.setCondition(new DrippingFaucet2EasyCondition(this));
		hints.add(HINT_EASY);
		
		LevelOption HINT_MEDIUM = new LevelOption(
			"Timely", 
			"Don't lose sight of the clue before you respond");
		HINT_MEDIUM.setCondition(new DrippingFaucet2MediumCondition(this));
		hints.add(HINT_MEDIUM);
		
		LevelOption HINT_HARD = new LevelOption(
			"Memory", 
			"If you forget what the symbols mean, you should practice on previous levels");
		HINT_HARD.setCondition(new DrippingFaucet2HardCondition(this));
		hints.add(HINT_HARD);

		LevelOption HINT_EXPERT = new LevelOption(
			"Match", 
			"Press the face that matches the color of the dropping symbol!");
		HINT_EXPERT.setCondition(new DrippingFaucet2ExpertCondition(this));
		hints.add(HINT_EXPERT);
	}
	
	private Runnable createTicker() {
		return new DrippingFaucet2Runnable(this);
	}
	
	private void reset() {
		this.waiting = true;				
		Random random = new Random();
		
		dropIndex = 0;
		progress = 0;
		
		// Five colours on six tiles, so value 0 sits on two faces and every other value on one.
		int[] faces = new int[] {0, 1, 2, 3, 4, 0};
		
		// Shuffle the face colors and the drop sequence with the same swaps
		int swaps = random.nextInt(1000) + 500;
		for (int i = 0; i < swaps; i++) {
			int ix1 = random.nextInt(faces.length);
			int ix2 = random.nextInt(faces.length);
			
			int face = faces[ix1];
			faces[ix1] = faces[ix2];
			faces[ix2] = face;
			
			int value = expected[ix1];
			expected[ix1] = expected[ix2];
			expected[ix2] = value;
		}
		
		for (int i = 0; i < faces.length; i++) {
			puzzle.setSwitchState(i, faces[i]);
		}
		
		scheduleDrip();
	}
	
	private void scheduleDrip() {
		if (dropIndex < 6) {
			if (this.waiting) {
				int delay = (int)(0.5f * delays[dropIndex]);
				renderer.setSymbol(SymbolType.BLANK, 0.5f, delay);
				renderer.invalidateView();
				handler.postDelayed(this.dripper, (int)(0.5f * delays[dropIndex]));
			} else {				
				// Shows the colour for this drop's expected value, for example RED when the
				// expected value is 3.
				renderer.setSymbol(symbols[expected[dropIndex]], volumes[dropIndex], delays[dropIndex]);			
				
				playSound(R.raw.drip);
				renderer.invalidateView();
				
				handler.postDelayed(this.dripper, delays[dropIndex]);
			}
		} else {
			fail();
		}
	}
	
	final void onTap() {
		if (!this.waiting) {
			// Exactly one correct touch must have landed for this drop: with dropIndex 2, progress
			// must be 3, otherwise the drop was missed.
			if (dropIndex + 1 == progress) {
				// progress equal to 6 means every drop was answered.
				if (progress == expected.length) {					
					handler.removeCallbacks(dripper);					
					playSound(R.raw.solve);
					renderer.clear();
					renderer.hideSymbol();
					complete();					
				} else {
					dropIndex++;
					this.waiting = true;					
					scheduleDrip();
				}
			} else {
				fail();
			}
		} else {			
			// The first drop is preceded by up to two extra blank intervals
			if (dropIndex == 0) {
				if (blankCount >= 2) {
					this.waiting = false;
				} else {
					blankCount++;
					this.waiting = true;
				}
			} else {
				this.waiting = false;
			}
			scheduleDrip();
		}
	}
	
	private void fail() {		
		renderer.clear();
		handler.removeCallbacks(dripper);
		playSound(R.raw.wooosh);
		this.waiting = true;		
		reset();
	}
	
	@Override
	public void onTileTouched(Mesh mesh) {				
		int tileIdx = puzzle.indexOf(mesh);
		int val = puzzle.getSwitchState(tileIdx);		
		
		// A second touch during the same drop finds progress already ahead of dropIndex and fails.
		if (dropIndex == progress) {			
			// Any tile showing the right value counts, whatever its position.
			if (val == expected[dropIndex]) {								
				playSound(R.raw.ding);
				progress++;
			} else {
				fail();
			}
		} else {
			fail();
		}
	}
	
	@Override
	public boolean isHintAvailable() {
		return getActiveSeconds(false) > 180 || 
				getClicks(false) > 120 || 
				Build.VERSION.SDK_INT <= 4;
	}

	@Override
	public void pause() {
		super.pause();
		handler.removeCallbacks(dripper);
		renderer.clear();
		renderer.hideSymbol();
	}

	@Override
	public void resume() {		
		super.resume();
		
		handler.removeCallbacks(dripper);
		renderer.clear();
		renderer.hideSymbol();
		
		// Resuming always starts a new shuffled sequence.
		reset();
	}

	@Override
	public void onLevelExit() {
		super.onLevelExit();		
	}	

	@Override
	public SymbolProvider getOverlay() {
		return renderer;
	}
	
	@Override
	public int getStarRating() {
		// Zero failed attempts give 3 stars, one or two give 2, and more give 1.
		if (getSoundPlays(R.raw.wooosh) == 0) {
			return 3;
		} else if (getSoundPlays(R.raw.wooosh) <= 2) {
			return 2;
		} else {
			return 1;
		}
	}	
}
