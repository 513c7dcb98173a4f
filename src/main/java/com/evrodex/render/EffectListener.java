package com.evrodex.render;

/**
 * Callback from timed effects
 *
 */
public interface EffectListener {
	/**
	 * Handle a timed effect which has completed.
	 * @param effect The effect which completed
	 */
	public void onFinished(TimedEffect effect);
}
