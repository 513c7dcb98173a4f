/*
 * Symbols drip onto the overlay one at a time, and for each drop the player must cycle that drop's
 * tile to the symbol's value. scheduleDrip() alternates a blank gap and a visible symbol by
 * posting dripper on the main handler. onTap() either ends a blank gap or checks the answer for a
 * shown drop. Touching the wrong tile, holding a wrong value or running past six drops calls
 * fail(), which whooshes and starts a fresh random sequence. The number of whooshes sets the star
 * rating.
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
import com.evrodex.render.TexturedMesh;

import java.util.Random;

public class DrippingFaucet extends PuzzleLevel {
	private FlashLayout renderer;
	private SymbolType[] symbols = new SymbolType[6];
	/**
	 * expected[i] is the switch state tile i must hold when drop i ends; it equals the index of
	 * symbols[i] in SymbolType.values().
	 */
	private int[] expected = new int[6];
	/**
	 * True during the blank gap before a drop, false while the drop's symbol is shown.
	 */
	private boolean waiting = true;	
	private int dropIndex;
	/**
	 * Number of drops answered correctly in the current attempt.
	 */
	private int matched;
	/**
	 * Counts the extra blank gaps given before the first drop. reset() does not clear it, so once
	 * two have been given, the first drop of later attempts appears without extra gaps.
	 */
	private int blankCount = 0;
	private Float[] volumes = new Float[] {.1f, .8f, .6f, .3f, .7f, .5f};	
	/**
	 * Display time in ms for each drop, each preceded by a blank gap half as long; for example,
	 * drop 0 waits 2500 ms and then shows for 5000 ms.
	 */
	private int[] delays = new int[] {5000, 4000, 3300, 2800, 2500, 2200};	
	private Runnable dripper = null;
	private Handler handler;
	
	public DrippingFaucet(LevelController game, Model model, Level level) {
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
		HINT_EASY.setCondition(new DrippingFaucetEasyCondition(this));
		hints.add(HINT_EASY);
		
		LevelOption HINT_MEDIUM = new LevelOption(
			"Timely", 
			"Don't lose sight of the clue before you respond");
		HINT_MEDIUM.setCondition(new DrippingFaucetMediumCondition(this));
		hints.add(HINT_MEDIUM);
		
		LevelOption HINT_HARD = new LevelOption(
			"Memory", 
			"If you forget what the symbols mean, you should practice on previous levels");
		HINT_HARD.setCondition(new DrippingFaucetHardCondition(this));
		hints.add(HINT_HARD);

		LevelOption HINT_EXPERT = new LevelOption(
			"Solution", 
			"Match the face to the symbol while you can see it!");
		HINT_EXPERT.setCondition(new DrippingFaucetExpertCondition(this));
		hints.add(HINT_EXPERT);
	}
	
	private Runnable createTicker() {
		return new DrippingFaucetRunnable(this);
	}
	
	private void reset() {
		this.waiting = true;
		dropIndex = 0;
		matched = 0;				
		for (int i = 0; i < 6; i++) {			
			setSwitchOff(i);
		}
		
		Random random = new Random();		
		SymbolType[] symbolOptions = SymbolType.values();
		
		// Pick a random non-blank symbol for each drop
		for (int i = 0; i < symbols.length; i++) {
			// nextInt(4)+1 yields 1 to 4, so index 0 of SymbolType.values() is never picked.
			int value = random.nextInt(4) + 1;			
			symbols[i] = symbolOptions[value];
			expected[i] = value;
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
				renderer.setSymbol(symbols[dropIndex], volumes[dropIndex], delays[dropIndex]);			
				
				playSound(R.raw.drip);
				renderer.invalidateView();
				
				handler.postDelayed(this.dripper, delays[dropIndex]);
			}
		} else {
			// Six drops have passed without completion, so the attempt restarts.
			fail();
		}
	}
	
	final void onTap() {
		if (!this.waiting) {
			// Only the tile at dropIndex is checked; for example, a drop whose expected value is 3
			// passes only if that tile reads 3 at this moment.
			if (dropIndex < 6 && puzzle.getSwitchState(dropIndex) == expected[dropIndex]) {				
				matched++;				
				// matched rises once per correct drop, so reaching 6 means every drop was right.
				if (matched == symbols.length) {					
					handler.removeCallbacks(dripper);					
					playSound(R.raw.solve);
					renderer.clear();
					renderer.hideSymbol();
					complete();					
				} else {
					playSound(R.raw.ding);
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
		// Cancelling the dripper before reset() keeps a second chain of posts from running
		// alongside the new one.
		handler.removeCallbacks(dripper);
		playSound(R.raw.wooosh);
		this.waiting = true;		
		reset();
	}
	
	@Override
	public void onTileTouched(Mesh mesh) {		
		// Touches on the current drop's tile count during both the blank and the visible phase;
		// any other tile fails the attempt at once.
		if (puzzle.indexOf(mesh) == dropIndex) {			
			this.onPress((TexturedMesh)mesh);			
			playSound(R.raw.click);
		} else {
			fail();
		}		
	}
	
	public void onPress(TexturedMesh mesh) {
		int tileIdx = puzzle.indexOf(mesh);
		advanceSymbol(tileIdx);
	}
	
	@Override
	public boolean isHintAvailable() {		
		// Besides 180 active seconds or 120 clicks, hints also open on Android API level 4 or
		// lower.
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
		
		// Progress is not kept: resuming discards the current sequence and starts a new one.
		handler.removeCallbacks(dripper);
		renderer.clear();
		renderer.hideSymbol();
		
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
		// Each fail() plays one whoosh, so zero failed attempts give 3 stars, one or two give 2,
		// and more give 1.
		if (getSoundPlays(R.raw.wooosh) == 0) {
			return 3;
		} else if (getSoundPlays(R.raw.wooosh) <= 2) {
			return 2;
		} else {
			return 1;
		}
	}
	
	public void advanceSymbol(int ix) {		
		int val = this.puzzle.getSwitchState(ix);
		
		// colorCount() must be positive, or the modulo throws.
		int max = this.puzzle.colorCount();		
		// Cycles the face value, wrapping to 0 at puzzle.colorCount(). With 5 colors, 4 becomes 0.
		int next = (val + 1) % max;
		this.puzzle.setSwitchState(ix, next);	
	}
}
