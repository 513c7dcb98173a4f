/*
 * Plays Addendum through up to eight symbol slots read from overlay place 0. An OFF symbol is
 * answered by setting every face to that symbol's colour; any other symbol is answered by one tap
 * on face 0. Each answered slot is followed by 18 s of main-looper time.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddendumTest {
	@Test
	public void matchingEachSymbolInItsTimeCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		Addendum level = (Addendum) g.load("Addendum");
		boolean kept = false;
		// The loop ends early once the record shows a completion, so no slot is played after the
		// win.
		for (int slot = 0; slot < 8 && g.record("Addendum").completions == 0; slot++) {
			String symbol = Shown.symbol(level, 0).name();
			if (symbol.endsWith("OFF")) {
				// The symbol's colour on every face lights it.
				int color = "BGRY".indexOf(symbol.charAt(2)) + 1;
				for (int face = 0; face < 6; face++) {
					while (level.puzzle.getSwitchState(face) != color) {
						g.tap(face);
					}
				}
				// Only the first OFF slot skips the tap on face 0, to check its sound.
				if (!kept) {
					// Still showing it when the next symbol comes turns it off again.
					kept = true;
					// Idling the looper 18 s lets the slot run out so the next symbol shows.
					ShadowLooper.idleMainLooper(18, TimeUnit.SECONDS);
					assertEquals(1, level.getSoundCount(R.raw.wooosh));
					continue;
				}
			}
			g.tap(0);
			ShadowLooper.idleMainLooper(18, TimeUnit.SECONDS);
		}
		g.finish();
		assertEquals(1, g.record("Addendum").completions);
	}
}
