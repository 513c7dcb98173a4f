/*
 * Lights a face only after it is tapped a run of times one greater than its index, tracking the
 * run across calls to onTileTouched. Tapping another face mid-run, or tapping a lit face, clears
 * every face and all progress. isSolved separately reports whether each lit face sat one index
 * below the face lit before it.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class CountMeIn extends PuzzleLevel {
	// What we've done so far in the sequence.
	private int stepCount = 0;

	// The first tile pressed in this sequence.
	private int pendingFace = -1;

	// The face whose color was adjusted in the most recent step.
	private int lastFace = -1;

	// Whether each face lit so far was the one just below the previously lit face.
	private boolean sequenceOk = true;

	public CountMeIn(LevelController game, Model model, Level level) {
		super(game, model, level);
		addHints();
	}

	private void addHints() {
		LevelOption option = new LevelOption("New sound",
										"That new sound seems different than the other two sounds you're " +
										"familiar with.  It doesn't mean right or wrong, just that you're " +
										"taking a step." );
		option.setCondition( new CountMeInClickCondition( this ) );
		hints.add( option );
		option = new LevelOption( "Keep in mind", "Remember what it sounds like when something good " +
										"happens?  That's what you're looking for" );
		option.setCondition( new CountMeInLowCondition(this));
		hints.add( option );

		option = new LevelOption( "A goal", "Face 1 is easy to light up; try to light up face 2" );
		option.setCondition( new CountMeInMidCondition( this ) );
		hints.add( option );

		option = new LevelOption( "Repetition", "There's no rule against clicking on a face " +
										"more than once.  Have you tried that?" );
		option.setCondition( new CountMeInHighCondition( this ) );
		hints.add( option );
	}

	@Override public void onTileTouched( Mesh face ) {
		int faceNum = puzzle.indexOf( face );
		int soundId;

		// A tap continues the current run only if no run is pending or it repeats the pending
		// face; any other face falls to the full reset below.
		if ( pendingFace == -1 || pendingFace == faceNum ) {
			if ( isSwitchOff( faceNum ) ) {
				if ( pendingFace == -1 ) {
					pendingFace = faceNum;
				}
				
				// The post-increment compares the taps made before this one with the face index,
				// so face 0 lights on its first tap and face 2 on its third; earlier taps only
				// click.
				if ( stepCount++ == pendingFace ) {
					// The first face lit since a reset sets no order; after that, lighting face 3
					// right after face 4 keeps sequenceOk, while any other step clears it.
					if ( lastFace != -1 && ( faceNum + 1 ) != lastFace ) {
						sequenceOk = false;
					}
					lastFace = faceNum;
					setSwitchOn( pendingFace );
					soundId = R.raw.ding;
					pendingFace = -1;
					stepCount = 0;
				} else {
					soundId = R.raw.click;
				}
			} else {
				// A tap on an already lit face restarts the level, putting the counters, the order
				// tracking and every switch back to their start.
				stepCount = 0;
				pendingFace = -1;
				lastFace = -1;
				sequenceOk = true;
				for( int i = 0; i < puzzle.meshes.length; i++ ) {
					setSwitchOff( i );
				}
				soundId = R.raw.wooosh;
			}
		} else {
			stepCount = 0;
			pendingFace = -1;
			lastFace = -1;
			sequenceOk = true;
			for( int i = 0; i < puzzle.meshes.length; i++ ) {
				setSwitchOff( i );
			}
			soundId = R.raw.wooosh;
		}
		
		boolean solved = allSwitchesOn();
		if ( solved ) {
			soundId = R.raw.solve;
		}

		if ( soundId > 0 ) {
			playSound( soundId );
		}
		
		if ( solved ) {
			complete();
		}
	}

	@Override public boolean isHintAvailable() {
		return getActiveSeconds( false ) > 95 || getClicks( false ) > 82;
	}

	/**
	 * Three stars need no resets within 20 active seconds; two allow up to two resets within 30
	 * seconds.
	 */
	@Override public int getStarRating() {
		int hintCount;
		if ( getSoundPlays( R.raw.wooosh ) == 0 && getActiveSeconds( true ) < 20 ) {
			hintCount = 3;
		} else if ( getSoundPlays( R.raw.wooosh ) <= 2 && getActiveSeconds( true ) < 30 ) {
			hintCount = 2;
		} else {
			hintCount = 1;
		}
		return hintCount;
	}

	@Override public boolean isSolved() {
		return sequenceOk;
	}
}
