package com.evrodex.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Shuffles arrays in place.
 */
public class Shuffler {

	/**
	 * Puts the elements of items in a random order drawn only from random, so the same seed gives
	 * the same order. The meaning of p is not known (every caller passes 0.01) and it is not used.
	 */
	public static void shuffle(Object[] items, double p, Random random) {
		Collections.shuffle(Arrays.asList(items), random);
	}
}
