/*
 * Runs a timed light show in which each pressed face steps through its own looping colour pattern
 * once per tick, and the level completes when all six faces show the same non-dark colour at a
 * tick. The tick runnable is posted on the main handler when the first face is pressed and reposts
 * itself until the faces match; releasing the last pressed face cancels it. Patterns are shuffled
 * from a seed kept in the level entry, so re-entering replays the same puzzle.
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

public class Disco extends PuzzleLevel {

	private Handler handler;
	private Runnable tick;
	/**
	 * pressed marks the faces currently running their pattern; lateTap marks faces pressed too
	 * close to the next tick, which then skip one advance.
	 */
	private boolean[] pressed	 = new boolean[6];
	private boolean[] lateTap	 = new boolean[6];
	private long lastStartMillis;
	private static int delayMs = 1000;
	/**
	 * Current position of each face in its pattern, reset to 0 when the face is released.
	 */
	private int[] cursor		 = new int[6];

	protected int[][] patterns	 = new int[][]{ 	{ 1, 2, 3, 4, 0	},
												{ 1, 2, 3		},
												{ 4, 2, 3, 1	},
												{ 0, 2, 3, 0, 1	},
												{ 3, 4, 0, 1	},
												{ 4, 4, 2, 3	} };


	public Disco( LevelController game, Model model, Level level ) {
		super( game, model, level );
		tick = new DiscoRefreshTask( this );
		randomizePatterns();
		lastStartMillis	 = System.currentTimeMillis();
		handler			 = game.mainHandler;
		addHints();
	}

	/**
	 * Moves one step along the face's pattern, wrapping at the end, so a face with pattern {1, 2,
	 * 3} shows 1, 2, 3, 1.
	 */
	private void advanceFace( int id ) {
		cursor[id]++;
		if ( cursor[id] >= patterns[id].length ) {
			cursor[id] = 0;
		}
		puzzle.setSwitchState( id, patterns[id][cursor[id]] );
	}

	private void addHints() {
		LevelOption hint = new LevelOption( "Usual", "As usual, make it all the same color" );
		hint.setCondition( new DiscoLowCondition( this ) );
		hints.add( hint );

		LevelOption option = new LevelOption( "Pattern",
											  "Each face has a different pattern. Figure them out!" );
		option.setCondition( new DiscoHighCondition( this ) );
		hints.add( option );

		option = new LevelOption( "Plan", "Make a plan.  When should you start each one so they eventually " +
											  "line up?" );
		option.setCondition( new DiscoFinalCondition( this ) );
		hints.add( option );
	}

	final void onTick() {
		// Removes any queued tick first so that the repost at the end does not stack on another
		// queued tick.
		handler.removeCallbacks( tick );
		lastStartMillis	 = System.currentTimeMillis();
		for ( int i = 0; i < puzzle.meshCount(); i++ ) {
			if ( pressed[i] ) {
				if ( !lateTap[i] ) {
					advanceFace( i );
				}
			}
			// Every lateTap flag is cleared on each tick, so a late press holds its face back by
			// exactly one tick.
			lateTap[i] = false;
		}
		if ( allMatch() ) {
			finish();
		} else {
			handler.postDelayed( tick, delayMs );
		}
	}

	private boolean anyPressed() {
		boolean anyPressed = false;
		for ( int i = 0; i < pressed.length; i++ ) {
			if ( pressed[i] ) {
				anyPressed = true;
				break;
			}
		}
		return anyPressed;
	}

	private boolean allMatch() {
		int color	 = puzzle.getSwitchState( 0 );
		// A dark face 0 fails the match, so an all-off cube never counts as solved.
		boolean ok	 = color != 0;
		ok = ok && color == puzzle.getSwitchState( 1 );
		ok = ok && color == puzzle.getSwitchState( 2 );
		ok = ok && color == puzzle.getSwitchState( 3 );
		ok = ok && color == puzzle.getSwitchState( 4 );
		ok = ok && color == puzzle.getSwitchState( 5 );
		return ok;
	}

	private void finish() {
		handler.removeCallbacks( tick );
		playSound( R.raw.solve );
		complete();
	}

	protected void randomizePatterns() {
		long now = System.currentTimeMillis();
		// Reuses a seed saved on the level entry, storing the current time as the seed the first
		// time.
		long seed = levelEntry.getLongTag( "seed", now );
		levelEntry.putLongTag( "seed", seed );
		Random random = new Random( seed );
		int scram = random.nextInt( 20 ) + 40;

		for ( int i = 0; i < scram; i++ ) {
			int j	 = random.nextInt( patterns.length );
			int k	 = random.nextInt( patterns.length );
			int[] tmp	 = patterns[j];
			patterns[j]	 = patterns[k];
			patterns[k]	 = tmp;
		}

		int[] v = new int[]{ 0, 1, 2, 3, 4 };
		scram	 = random.nextInt( 15 ) + 31;
		// Only the colours swap and dark stays 0: 3 is the one value in every pattern, so it must
		// stay a colour for the faces to line up.
		for ( int i = 0; i < scram; i++ ) {
			int j	 = random.nextInt( v.length - 1 ) + 1;
			int k	 = random.nextInt( v.length - 1 ) + 1;
			int tmp	 = v[j];
			v[j]	 = v[k];
			v[k]	 = tmp;
		}

		for( int i = 0; i < patterns.length; i++ ) {
			for( int t = 0; t < patterns[i].length; t++ ) {
				patterns[i][t] = v[patterns[i][t]];
			}
		}
	}

	@Override public void onTileTouched( Mesh face ) {
		int id		 = puzzle.indexOf( face );

		if ( pressed[id] ) {
			pressed[id] = false;
			setSwitchOff( id );
			cursor[id] = 0;
			playSound( R.raw.click );
			if ( !anyPressed() ) {
				handler.removeCallbacks( tick );
			}
		} else {
			if ( !anyPressed() ) {
				handler.postDelayed( tick, delayMs );
			} else if ( System.currentTimeMillis() > lastStartMillis + ( delayMs * 3 / 4 ) ) {
				lateTap[id] = true;
			}

			pressed[id] = true;
			playSound( R.raw.ding );
			puzzle.setSwitchState( id, patterns[id][cursor[id]] );
		}
	}

	@Override public boolean isHintAvailable() {
		return getActiveSeconds( false ) > 180 || getClicks( false ) > 120;
	}

	@Override public void pause() {
		super.pause();
		handler.removeCallbacks( tick );
	}

	@Override public void resume() {
		super.resume();
		handler.postDelayed( tick, delayMs );
	}

	@Override public void onLevelExit() {
		super.onLevelExit();
	}

	@Override public int getStarRating() {
		int hintCount;
		// Ratings count click sounds, which only releases play: up to 5 releases give three stars
		// and up to 10 give two.
		if ( getSoundPlays( R.raw.click ) <= 5 ) {
			hintCount = 3;
		} else if ( getSoundPlays( R.raw.click ) <= 10 ) {
			hintCount = 2;
		} else {
			hintCount = 1;
		}
		return hintCount;
	}

	@Override public boolean isSolved() {
		// isSolved holds only if at most three releases were made.
		return getSoundPlays( R.raw.click ) <= 3;
	}
}
