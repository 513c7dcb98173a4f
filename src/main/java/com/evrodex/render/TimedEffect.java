package com.evrodex.render;

import java.util.Date;

/**
 * Base class for timed effects
 *
 */
public abstract class TimedEffect {
	
	/**
	 * Wall-clock time at construction. Effects count from creation, not from their first
	 * compute().
	 */
	protected Date startTime;
	protected EffectListener listener;
	
	public TimedEffect(EffectListener listener) {
		startTime = new Date();
		this.listener = listener;
	}

	/**
	 * @return Time elapsed since the effect was initialized, in seconds
	 */
	protected float elapsed() {
		return (float)(new Date().getTime()-startTime.getTime()) / 1000f;
	}
	
	/**
	 * @return The effect state to apply at the moment of invocation
	 */
	public abstract EffectState compute();
}
