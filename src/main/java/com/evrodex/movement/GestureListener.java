package com.evrodex.movement;

/**
 * Interface for a gesture listener
 * 
 */
public interface GestureListener {
	/**
	 * Called once per axis change, with the newly confirmed state of that axis only.
	 */
	void onGesture(Gesture newGesture);
}
