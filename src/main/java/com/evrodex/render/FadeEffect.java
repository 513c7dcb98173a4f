/*
 * Effect that scales an object's ambient and diffuse colors by the seconds still left in its
 * duration, raises shininess as that time runs out, and reports to its listener once no time is
 * left.
 */
package com.evrodex.render;

/**
 * Effect to fade an object out in a given RGB color
 *
 */
public class FadeEffect extends TimedEffect {
	
	private float[] color;
	private float duration;
	
	public FadeEffect(EffectListener listener, float[] color, float duration) {
		super(listener);
		this.color = color;
		this.duration = duration;
	}
	
	@Override
	public EffectState compute() {
		EffectState state = new EffectState(this);
		
		// Remaining seconds, clamped at 0; with duration 2 and elapsed 0.5 the amount is 1.5, so
		// RGB is scaled by 1.5 and shininess is (1-1.5)^2 = 0.25.
		float amount = Math.max(0, duration - elapsed());
		// The color array needs four entries; only RGB is scaled and alpha is passed through.
		state.ambient = new float[] {color[0]*amount, color[1]*amount, color[2]*amount, color[3]};
		state.diffuse = new float[] {color[0]*amount, color[1]*amount, color[2]*amount, color[3]};
		state.shininess = (1-amount) * (1-amount);
		
		// Once the duration has passed, every further compute call reaches onFinished again,
		// passing null as the effect.
		if( amount == 0 )
			listener.onFinished(null);
		
		return state;
	}
}
