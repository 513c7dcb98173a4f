/*
 * Feeds a GestureDetector 40 updates at azimuth 300 and then 10 at 60, and expects the first
 * gesture reported to its listener to be YAW_RIGHT. The turn must be read through north as 120
 * degrees right, not as a 240-degree left turn.
 */
package com.evrodex.movement;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GestureDetectorTest {
	/** Turning 120 degrees right from azimuth 300 to 60, across north, reads as a right turn. */
	@Test
	public void aTurnAcrossNorthKeepsItsDirection() {
		final List<Gesture> seen = new ArrayList<Gesture>();
		GestureDetector detector = new GestureDetector(new GestureListener() {
			public void onGesture(Gesture g) {
				seen.add(g);
			}
		});
		for (int i = 0; i < 40; i++) {
			detector.update(300, 0, 0);
		}
		for (int i = 0; i < 10; i++) {
			detector.update(60, 0, 0);
		}
		assertEquals(Gesture.YAW_RIGHT, seen.get(0));
	}
}
