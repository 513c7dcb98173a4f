/*
 * Runs a level in which each face's pin is set by reaching one of eight reference orientations,
 * tracked from touchStart's y and z values. When the tracker reports a new reference,
 * onReferenceChanged turns its index in positions into a pin value through pinValues and stores it
 * on the facing face. The level completes when every face matches the target shuffled in the
 * constructor, and touching a tile clears every switch.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Quaternion;
import com.evrodex.movement.OrientationListener;
import com.evrodex.movement.OrientationTracker;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class _CombinationTrainer extends PuzzleLevel implements OrientationListener
{
	/* ------------------------------------------------------------
	 * MEMBERS
	 */
	
	private int[] target;
	/**
	 * Pin value for each reference by its index in positions: indices 0, 2, 4 and 6 give 1 to 4,
	 * and odd indices give 0.
	 */
	private int[] pinValues;
	/**
	 * Raw list of the eight reference quaternions, passed to the tracker.
	 */
	private List positions;

	private OrientationTracker tracker;

	/* ------------------------------------------------------------
	 * LIFECYCLE
	 */
	
	public _CombinationTrainer(LevelController controller, Model model, Level level)
	{
		super(controller, model, level);
		
		// Shell manipulation
		target = new int[] { 0, 1, 2, 3, 4, 0 };
		pinValues = new int[] { 1, 0, 2, 0, 3, 0, 4, 0 };
		
		tracker = new OrientationTracker(this);
		positions = new ArrayList();
		// The list is passed before it is filled; the adds below go into that same object.
		tracker.setReferences(positions);
		
		// Order matters: each entry's index selects its value in pinValues.
		positions.add(Quaternion.fromAndroidSensor(0, -90, 0));
		positions.add(Quaternion.fromAndroidSensor(-45, -45, 0));
		positions.add(Quaternion.fromAndroidSensor(-90, 0, 0));
		positions.add(Quaternion.fromAndroidSensor(-45, 45, 0));
		positions.add(Quaternion.fromAndroidSensor(0, 90, 0));
		positions.add(Quaternion.fromAndroidSensor(45, 45, 0));
		positions.add(Quaternion.fromAndroidSensor(90, 0, 0));
		positions.add(Quaternion.fromAndroidSensor(45, -45, 0));

		shuffleTarget();
		addHints();
	}
	
	private void addHints()
	{
		hints.add(new LevelOption(createCondition(60), "Cryptic", "This is a no-holds-barred level"));
		hints.add(new LevelOption(createCondition(90), "Extensions", "Try getting extensions on your pressing matters"));
		hints.add(new LevelOption(createCondition(120), "Oops", "Ok, maybe some of the holds are barred"));
		hints.add(new LevelOption(createCondition(180), "Big hint", "Your timing is very important on this level"));
	}
	
	private void shuffleTarget()
	{
		// Set the first pin to a random value
		Random r = new Random();
		// nextInt(target.length - 1) is nextInt(5), giving 0 to 4, and overwrites the 0 first
		// stored at index 0.
		target[0] = r.nextInt(target.length - 1);
		
		// Move a bunch of pins around
		int randomizationCount = 200 + r.nextInt(200);
		// Between 200 and 399 swaps, each among indices 0 to 4 only, so target[5] keeps 0.
		for ( int i = 0; i < randomizationCount; i++ )
		{
			int a = r.nextInt(target.length - 1);
			int b = r.nextInt(target.length - 1);
			int swap = target[a];
			target[a] = target[b];
			target[b] = swap;
		}
	}
	
	/* ------------------------------------------------------------
	 * FUNCTIONALITY
	 */
	
	@Override
	public void touchStart(float x, float y, float z)
	{
		super.touchStart(x, y, z);
		
		// Only y and z reach the tracker; x is passed as 0.
		tracker.update(0, y, z);
	}
	
	@Override
	public void onTileTouched(Mesh mesh)
	{
		// A tap anywhere clears every face's switch, undoing all pins set so far.
		for ( int i = 0; i < puzzle.meshCount(); i++ )
			setSwitchOff(i);
		playSound(R.raw.wooosh);
	}
	
	@Override
	public boolean isHintAvailable()
	{
		return this.getActiveSeconds(false) > 120 || this.getClicks(false) > 120;
	}

	/* ------------------------------------------------------------
	 * OrientationListener Members
	 */

	@Override
	public void onReferenceChanged(Quaternion newReference)
	{
		// The pin goes to whichever face is facing at the moment the reference changes.
		int face = puzzle.indexOf(puzzle.facingMesh());
		// indexOf finds the reference by equals, and that index picks the value from pinValues.
		puzzle.setSwitchState(face, pinValues[positions.indexOf(newReference)]);
		
		// Only a correct pin on the current face starts the full scan; any other value plays
		// wooosh.
		if ( puzzle.getSwitchState(face) == target[face] )
		{
			int i = 0;
			// Stops at the first face that differs from target; reaching meshCount means every
			// face matches and the level completes.
			while ( i < puzzle.meshCount() && puzzle.getSwitchState(i) == target[i] )
				i++;
			if ( i == puzzle.meshCount() )
			{
				playSound(R.raw.solve);
				complete();
			}
			else
				playSound(R.raw.ding);
		}
		else
			playSound(R.raw.wooosh);
	}
}
