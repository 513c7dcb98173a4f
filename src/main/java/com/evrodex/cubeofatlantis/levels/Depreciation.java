/*
 * Lights the faces strictly from face 5 downward: face 5 can light whenever it is off, and any
 * other face only while the face one index above it is lit. Any other tap, including a tap on a
 * lit face, turns every face off, and lighting all six completes the level.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

public class Depreciation extends PuzzleLevel {

	public Depreciation( LevelController game, Model model, Level level ) {
		super( game, model, level );
		addHints();
	}

	private void addHints() {
		LevelOption option = new LevelOption( "Down", "Depreciation means falling or going down" );
		option.setCondition( new DepreciationLowCondition( this ) );
		hints.add( option );

		option = new LevelOption( "You know this", "You can get face 6 to light up pretty easily, right?" );
		option.setCondition( new DepreciationMidCondition( this ) );
		hints.add( option );

		option = new LevelOption( "A goal", "Focus on lighting up face 5" );
		option.setCondition( new DepreciationHighCondition( this ) );
		hints.add( option );
	}

	@Override public void onTileTouched( Mesh face ) {
		int faceNum	 = puzzle.indexOf( face );
		int soundId;
		boolean valid = false;

		// Since valid starts false, it becomes true only for an off face that is face 5 or whose
		// upper neighbour is lit; with face 3 lit, tapping an unlit face 2 is valid.
		if ( isSwitchOff( (TexturedMesh)face ) ) {
			if ( faceNum == 5 ) {
				valid|= true;
			} else {
				valid|= isSwitchOn( faceNum + 1 );
			}
		}

		if ( valid ) {
			setSwitchOn( faceNum );
			soundId	 = R.raw.ding;
		} else {
			for ( int i = 0; i < puzzle.meshes.length; i++ ) {
				setSwitchOff( i );
			}
			soundId	 = R.raw.wooosh;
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
		return getActiveSeconds( false ) > 60 || getClicks( false ) > 30;
	}

	@Override public int getStarRating() {
		int hintCount;
		// Three stars need no resets within 15 active seconds; two allow at most one reset within
		// 40 seconds.
		if ( getSoundPlays( R.raw.wooosh ) == 0 && getActiveSeconds( true ) < 15 ) {
			hintCount = 3;
		} else if ( getSoundPlays( R.raw.wooosh ) <= 1 && getActiveSeconds( true ) < 40 ) {
			hintCount = 2;
		} else {
			hintCount = 1;
		}
		return hintCount;
	}
}
