/*
 * Moves a vector from a start value to an end value over a fixed number of frames. start computes
 * the step count and the per-frame step. Each next call then advances a working vector until the
 * steps run out, then returns end, resets index and sets finished.
 */
package com.evrodex.render;

import com.evrodex.math.Vector3;

public class Interpolator {
	
	public Vector3 start, end, current, step;
	public boolean finished = true;
	public int mode = 0;
	public float damping = 0;
	public int index = 0;
	public int steps = 0;
	
	/**
	 * Produce next interpolated vector
	 * @return Current vector
	 */
	public Vector3 next() {
		// result is the current object itself, so the caller gets the vector after this frame's
		// step has been added.
		Vector3 result = current;
		
		if( index < steps ) {
			index ++;
			current.add(step);
			step.scale(1+damping);
			finished = false;
			
		} else {
			index = 0;
			result = end;
			finished = true;
		}
		return result;
	}
	
	public void start(Vector3 startValue, Vector3 endValue, float duration, float frameMillis, int mode, float damping) {
		index = 0;
		this.mode = mode;
		
		// mode 1 grows the step by the damping factor each frame
		if( this.mode == 1 ) {
			this.damping = damping;
			
		} else {
			this.damping = 0;
		}
		
		// The fraction is truncated, e.g. a duration of 500 with 16 per frame gives 31 steps.
		steps = (int)(duration / frameMillis);
		start = new Vector3(startValue);
		current = new Vector3(start);
		end = new Vector3(endValue);
		step = new Vector3(end).subtract(start).scale(1f/steps);
		float mag = new Vector3(end).subtract(start).length();
		
		// In mode 1 each step grows by (1+damping). partial is the sum of those growth factors,
		// and scaling the step by steps/partial keeps the total distance travelled equal to end
		// minus start. For example, with 3 steps and damping 0.5, partial = 1 + 1.5 + 2.25 = 4.75.
		if( this.mode == 1 ) {
			float partial = 0;
			float scale = 1;
			for( int i=0; i<steps; i++ ) {
				partial += scale;
				scale *= 1+this.damping;
			}
			step.scale((float)steps / mag * (mag / partial));
		}
	}
}
