package com.evrodex.movement;

/**
 * An enum specifying all possible gesture values in each axis
 * 
 */
public enum Gesture {
	/**
	 * Three states per axis; each listener call carries one axis value.
	 */
	YAW_LEFT,
	YAW_CENTER,
	YAW_RIGHT,
	PITCH_UP,
	PITCH_CENTER,
	PITCH_DOWN,
	ROLL_LEFT,
	ROLL_CENTER,
	ROLL_RIGHT
}
