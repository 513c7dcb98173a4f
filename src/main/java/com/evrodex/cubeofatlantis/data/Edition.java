package com.evrodex.cubeofatlantis.data;

/**
 * The edition of the game being run. Saved by name with each user's version codes.
 */
public enum Edition {
	FREE,
	FULL
}
