package com.evrodex.render;

/**
 * Base state information computed by a timed effect
 *
 */
public class EffectState {
	final TimedEffect owner;
	
	/**
	 * These stay null unless the owning effect sets them. FadeEffect never sets specular.
	 */
	public float[] ambient;
	public float[] diffuse;
	public float[] specular;
	public Float shininess;
	
	public EffectState(TimedEffect owner) {
		this.owner = owner;
	}
}
