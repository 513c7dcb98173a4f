package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class _CombinationTrainerTest {
	/** The eight reference positions of the phone, as roll and pitch. */
	static final float[][] REFERENCES = { { 0, -90 }, { -45, -45 }, { -90, 0 }, { -45, 45 }, { 0, 90 }, { 45, 45 }, { 90, 0 }, { 45, -45 } };
	GameScreen g;
	int held = -1;

	@Test
	public void holdingThePhoneSetsTheFacingFaceUntilEveryFaceMatches() {
		g = GameScreen.start();
		g.fullEdition();
		_CombinationTrainer level = (_CombinationTrainer) g.load("_CombinationTrainer");
		g.turn(0);
		hold(0);
		assertEquals(1, level.puzzle.getSwitchState(0));
		// A tap sets every face back to dark.
		g.tap(3);
		assertEquals(0, level.puzzle.getSwitchState(0));
		for (int face = 0; face < 6; face++) {
			g.turn(face);
			int heard = heard(level);
			// References 0, 2, 4 and 6 give values 1 to 4, the diagonals 0; a ding tells a match.
			for (int reference : new int[] { 0, 2, 4, 6, held == 1 ? 3 : 1 }) {
				if (reference == held) {
					hold(reference + 1);
				}
				if (heard(level) == heard) {
					hold(reference);
				}
				if (heard(level) > heard) {
					break;
				}
			}
		}
		g.finish();
		assertEquals(1, g.record("_CombinationTrainer").completions);
	}

	private static int heard(_CombinationTrainer level) {
		return level.getSoundCount(R.raw.ding) + level.getSoundCount(R.raw.solve);
	}

	/** Holds the phone still at a reference long enough for the level to take it. */
	private void hold(int reference) {
		for (int i = 0; i < 10; i++) {
			g.orientation(0, REFERENCES[reference][1], REFERENCES[reference][0]);
			g.pump(30);
		}
		held = reference;
	}
}
