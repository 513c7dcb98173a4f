/*
 * Toggles a face on each tap, then turns the whole puzzle a quarter turn about the face that
 * currently points most upward on screen, and ignores taps until that turn ends. The camera
 * orientation used to judge "up" is filtered from touch drags and release rates. needsCheck links
 * onTileTouched to the movement listener callback onFinished, which reopens input.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.SwitchGrid;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.movement.ConstantSpeedLinearMovement;
import com.evrodex.movement.Movement;
import com.evrodex.movement.MovementListener;
import com.evrodex.movement.OrientationFilter;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class Dimension extends PuzzleLevel implements MovementListener {

	private OrientationFilter camera;
	private static final Vector3 upAxis = new Vector3( 0, 1, 0 );
	private float rotateAngle = (float)Math.toRadians( 90 );
	private boolean needsCheck = true;

	public Dimension( LevelController game, Model model, Level level ) {
		super( game, model, level );
		addHints();
		camera = new OrientationFilter( 0.012, 0.012 );
	}

	private void addHints() {
		LevelOption option = new LevelOption( "Perspective", "Solving this puzzle may be difficult from a certain point of view" );
		option.setCondition( new DimensionCondition( this ) );
		hints.add( option );
	}

	@Override public boolean isTimed() {
		return false;
	}

	@Override public void onFinished() {
		needsCheck = true;
	}

	@Override public void onSelect( Quaternion orientation ) {
		
	}
	
	@Override public void onTileTouched( Mesh face ) {
		if ( needsCheck ) {
			int touched	 = puzzle.indexOf( face );
			int soundId;

			// A positive result from toggleSwitch plays ding; otherwise wooosh plays, and wooosh
			// counts as a miss in the star rating.
			if ( toggleSwitch( touched ) > 0 ) {
				soundId = R.raw.ding;
			} else {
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
			} else {
				needsCheck = false;

				// Select face most closely pointing to the "up" axis
				int upFace			 = 0;
				// Because the search starts at 0, a face is chosen only if its dot product is
				// positive; if no face qualifies, face 0 is used.
				float maxCloseness = 0;
				Quaternion view	 = camera.getOrientation();
				for ( int i = 0; i < SwitchGrid.faceNormals.length; i++ ) {
					// Each normal is turned by the puzzle's rotation and then by the camera view
					// before it is compared with +Y.
					Vector3 	normal		 = SwitchGrid.faceNormals[i].transform( puzzle.getRotation() );
					float closenessTest	 = Vector3.dot( normal.transform( view ), upAxis );
					if ( closenessTest > maxCloseness ) {
						maxCloseness = closenessTest;
						upFace		 = i;
					}
				}
				Vector3 rotAxis=	 SwitchGrid.faceNormals[upFace].transform( puzzle.getRotation() );
				// Rotates by minus 90 degrees about that face's world normal, composed on the left
				// of the current rotation, and animates there at speed 4.
				Quaternion q		 = new Quaternion( rotAxis, -rotateAngle );
				Quaternion target	 = Quaternion.multiply(q, puzzle.getRotation() );
				Movement mov		 = new ConstantSpeedLinearMovement( game.sequencer, puzzle.getRotation(), target, 4 );
				mov.listener		 = this;
				game.sequencer.setMovement( mov );
			}
		}
	}

	@Override public void touchMove( float x, float y, float timeInSeconds ) {
		super.touchMove( x, y, timeInSeconds );
		camera.filter( x, y, timeInSeconds ).conjugate();
	}
	
	@Override public void onDeselect( Quaternion orientation ) {
		
	}

	@Override public void touchEnd( float pitch, float yaw, float mag ) {
		camera.updateRates( pitch, yaw, mag );
	}

	@Override public boolean isHintAvailable() {
		return getActiveSeconds( false ) > 120 || getClicks( false ) > 120;
	}

	@Override public int getStarRating() {
		int hintCount;
		// Three stars need no misses within 10 active seconds; two need no misses at any time.
		if ( getSoundPlays( R.raw.wooosh ) == 0 && getActiveSeconds( true ) < 10 ) {
			hintCount = 3;
		} else if ( getSoundPlays( R.raw.wooosh ) == 0 ) {
			hintCount = 2;
		} else {
			hintCount = 1;
		}
		return hintCount;
	}
}
