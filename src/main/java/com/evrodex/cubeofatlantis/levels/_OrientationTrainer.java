/*
 * Runs a trainer level in which the tracked orientation must come near each of eight reference
 * positions in turn. Each completed cycle turns on the next face's switch, and the level completes
 * when all are on. touchStart feeds the tracker, then either rescinds all progress when the stable
 * angle exceeds 60 degrees or, within 35 degrees, marks the matched position visited. Touching a
 * tile shows the closest position and its error in a toast, and onReferenceChanged does nothing.
 */
package com.evrodex.cubeofatlantis.levels;

import android.widget.Toast;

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

public class _OrientationTrainer extends PuzzleLevel implements OrientationListener
{
	/* ------------------------------------------------------------
	 * CONSTANTS
	 */

	private static final float FAR_THRESHOLD = (float)Math.toRadians(60);
	/**
	 * Within 35 degrees a position counts as reached; errors between the two thresholds do
	 * nothing.
	 */
	private static final float NEAR_THRESHOLD = (float)Math.toRadians(35);
	
	/* ------------------------------------------------------------
	 * MEMBERS
	 */
	
	private OrientationTracker tracker;
	private List positions;
	/**
	 * One flag per position; a cycle is complete when every flag is set.
	 */
	private boolean[] visited;
	/**
	 * New visits since the last reset; a far move rescinds only when this is above zero.
	 */
	private int visitedCount = 0;
	/**
	 * Completed cycles, which is also the index of the next switch to turn on.
	 */
	private int matchedCount; 

	/* ------------------------------------------------------------
	 * LIFECYCLE
	 */
	
	public _OrientationTrainer(LevelController controller, Model model, Level level)
	{
		super(controller, model, level);

		tracker = new OrientationTracker(this);
		positions = new ArrayList();
		tracker.setReferences(positions);
		
		positions.add(Quaternion.fromAndroidSensor(0, -90, 0));
		positions.add(Quaternion.fromAndroidSensor(-45, -45, 0));
		positions.add(Quaternion.fromAndroidSensor(-90, 0, 0));
		positions.add(Quaternion.fromAndroidSensor(-45, 45, 0));
		positions.add(Quaternion.fromAndroidSensor(0, 90, 0));
		positions.add(Quaternion.fromAndroidSensor(45, 45, 0));
		positions.add(Quaternion.fromAndroidSensor(90, 0, 0));
		positions.add(Quaternion.fromAndroidSensor(45, -45, 0));

		// Sized after the eight adds, so it has eight entries, one per position.
		visited = new boolean[positions.size()];

		addHints();
		resetVisited();
	}
	
	private void addHints()
	{
		hints.add(new LevelOption(createCondition(60), "Cryptic", "This is a no-holds-barred level"));
		hints.add(new LevelOption(createCondition(90), "Extensions", "Try getting extensions on your pressing matters"));
		hints.add(new LevelOption(createCondition(120), "Oops", "Ok, maybe some of the holds are barred"));
		hints.add(new LevelOption(createCondition(180), "Big hint", "Your timing is very important on this level"));
	}
	
	private void resetVisited()
	{
		// Marks every position but 0 visited, so after a reset the first near match on position 0
		// completes a cycle at once: switch 0 goes on, matchedCount becomes 1, and only position 0
		// stays marked.
		for ( int i = 1; i < positions.size(); i++ )
			visited[i] = true;
		visited[0] = false;
		visitedCount = 0;
	}
	
	/* ------------------------------------------------------------
	 * FUNCTIONALITY
	 */
	
	@Override
	public void touchStart(float x, float y, float z)
	{
		super.touchStart(x, y, z);
		
		// x is not passed; the tracker receives 0 in its place.
		tracker.update(0, y, z);
		
		if ( tracker.getStableAngle() > FAR_THRESHOLD )
		{
			// A far move with no new visits since the last reset does nothing, so no wooosh plays.
			if ( visitedCount > 0 )
			{
				// Rescind all positions
				Toast.makeText(game.context,
						"roll = " + Float.toString(z) + ", pitch = " + Float.toString(y) + "\n"
						+ tracker.getCurrent().toAxisAngle().axis.toString() + ";" + " " + Float.toString(tracker.getCurrent().toAxisAngle().angle) + "\n"
						+ tracker.getStable().toAxisAngle().axis.toString() + ";" + " " + Float.toString(tracker.getStable().toAxisAngle().angle),
						Toast.LENGTH_LONG).show();
				// Clears the visits, the cycle count and every switch together.
				resetVisited();
				matchedCount = 0;
				
				for ( int i = 0; i < puzzle.meshCount(); i++ )
					setSwitchOff(i);
				playSound(R.raw.wooosh);
			}
		}
		else if ( tracker.getStableAngle() <= NEAR_THRESHOLD )
		{
			// Find the matching position
			int i = 0;
			// The != compares references, not values, so only the exact object held in positions
			// matches.
			while ( i < positions.size() && tracker.getStable() != positions.get(i) )
				i++;

			// Check to see if we havn't been there before
			if ( !visited[i] )
			{
				// Mark the position as visited
				visited[i] = true;
				visitedCount++;
				
				// Did visiting touch off the combination?
				int j = 0;
				// Finds the first unvisited position; running off the end means all eight are
				// marked.
				while ( j < positions.size() && visited[j] )
					j++;
				if ( j < positions.size() )
				{
					// play click
					playSound(R.raw.click);
				}
				else
				{
					// Advance a dimension for the completed cycle
					setSwitchOn(matchedCount++);
					// Because of the post-increment, the switch at the old count turns on first,
					// then the new count is compared with meshCount.
					if ( matchedCount == puzzle.meshCount() )
					{
						playSound(R.raw.solve);
						complete();
					}
					else
					{
						// The next cycle starts with only the position just reached marked, so the
						// other seven are still needed.
						for ( j = 0; j < positions.size(); j++ )
							visited[j] = false;
						visited[i] = true;

						// play ding
						playSound(R.raw.ding);
					}
				}
			}
		}
	}
	
	@Override
	public void onTileTouched(Mesh mesh)
	{
		int i = 0;
		// Same reference search as touchStart; with no match i ends at positions.size() and is
		// shown as the closest index.
		while ( i < positions.size() && tracker.getStable() != positions.get(i) )
			i++;

		Toast.makeText(game.context,
				"Closest: " + Integer.toString(i) + ", error = " + Float.toString(tracker.getStableAngle()) + "\n"
				+ tracker.getCurrent().toAxisAngle().axis.toString() + ";" + " " + Float.toString(tracker.getCurrent().toAxisAngle().angle),
				Toast.LENGTH_LONG).show();
	}

	/* ------------------------------------------------------------
	 * OrientationListener Members
	 */
	
	@Override
	public void onReferenceChanged(Quaternion newReference)
	{
	}
}
