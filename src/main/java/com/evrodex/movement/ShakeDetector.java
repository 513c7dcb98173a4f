package com.evrodex.movement;

import com.evrodex.math.Vector3;

/**
 * Analyses sensor readings to determine if phone is being shaken
 * 
 */
public class ShakeDetector {
	/**
	 * Null until the first reading; that call only stores a baseline.
	 */
	private Vector3 lastVector;

	/**
	 * Time in millis that the shake started
	 */
	private long shakeStart = 0;

	/**
	 * If a shake has been detected but not cleared
	 */
	private boolean shakeDetected = false;

	private float shakeThreshold = 3.2f,
			// After shake stopped, if difference in samples under this value,
			// no longer shaking
			stillThreshold = 2.0f;

	/**
	 * Minimum valid shake duration in millis
	 */
	private int minShakeMillis = 80;
	private int shakeCount;

	private ShakeListener listener;

	/**
	 * Set up the shake detector
	 * 
	 * @param listener
	 *            A listener that will be called when a shake has been
	 *            detected
	 */
	public ShakeDetector(ShakeListener listener) {
		setListener(listener);
	}

	private void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	/**
	 * Update the shake detector with a new sensor reading
	 * 
	 * @param x
	 *            x-axis
	 * @param y
	 *            y-axis
	 * @param z
	 *            z-axis
	 */
	public void update(float x, float y, float z) {
		if (lastVector != null) {
			Vector3 newVector = new Vector3(x, y, z);
			// Magnitude of the change between consecutive readings, not of the reading itself.
			float diff = Vector3.difference(newVector, lastVector).length();
			if (diff > shakeThreshold) {
				// The first jump above the threshold only starts timing. onShake fires once jumps
				// continue for at least 80 ms, and only once per shake.
				if (shakeStart > 0) {
					shakeCount++;
					if (System.currentTimeMillis() - shakeStart >= minShakeMillis
							&& !shakeDetected) {
						listener.onShake();
						shakeDetected = true;
					}
				} else {
					shakeStart = System.currentTimeMillis();
					shakeCount = 0;
				}
			} else {
				// Changes between 2.0 and 3.2 neither continue nor end a shake; only a change
				// below 2.0 re-arms detection.
				if (diff < stillThreshold) {
					shakeDetected = false;
					shakeStart = 0;
				}
			}
			lastVector = newVector;
		} else
			lastVector = new Vector3(x, y, z);
	}
}
