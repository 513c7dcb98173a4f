package com.evrodex.filter;

/**
 * Smooths one scalar signal over time. The value moves toward the latest sample by first-order
 * (exponential) smoothing: after dt milliseconds the remaining gap shrinks by exp(-stiffness * dt),
 * so a larger stiffness follows the samples more closely.
 */
public class SpringFilter {
	private final double stiffness;
	private boolean hasValue = false;
	private float value;
	private float target;
	private long lastTime;

	public SpringFilter(double stiffness) {
		this.stiffness = stiffness;
	}

	/**
	 * True once setValue has been called.
	 */
	public boolean hasValue() {
		return hasValue;
	}

	/**
	 * Advances the filtered value to time now (milliseconds) toward the last sample and returns it.
	 * Before any sample it returns 0.
	 */
	public float update(long now) {
		if (hasValue) {
			long dt = now - lastTime;
			if (dt > 0) {
				value += (target - value) * (float)(1.0 - Math.exp(-stiffness * dt));
				lastTime = now;
			}
		}
		return value;
	}

	/**
	 * Takes a new sample at time now and returns the filtered value advanced to now. The first
	 * sample becomes the value itself.
	 */
	public float setValue(long now, float sample) {
		if (!hasValue) {
			hasValue = true;
			value = sample;
			target = sample;
			lastTime = now;
			return value;
		}
		update(now);
		target = sample;
		return value;
	}
}
