package com.evrodex.movement;

/**
 * Interface for a shake listener
 * 
 */
public interface ShakeListener {
	/**
	 * Fires once per shake, and not again until readings settle below the still threshold.
	 */
	void onShake();
}
