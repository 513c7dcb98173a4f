package com.evrodex.cubeofatlantis.ui;

import com.evrodex.math.Quaternion;
import com.evrodex.render.Mesh;

/**
 * Convenience base class for objects that listen to the game surface
 * with default do-nothing implementations
 */
public class SurfaceTouchAdapter implements SurfaceTouchListener
{
	/**
	 * Kept for subclasses in this package; the adapter itself never reads it.
	 */
	final GameSurface surface;
	
	/**
	 * @param surface The surface emitting the events
	 */
	public SurfaceTouchAdapter(GameSurface surface)
	{
		this.surface = surface;
	}

	/**
	 * Every callback is empty, so a subclass overrides only the events it needs and inherits no
	 * behaviour for the rest.
	 */
	@Override
	public void onFrame(boolean touching) {
	}

	@Override
	public void onTouchDown(float x, float y, Mesh selected)	{}
	
	@Override
	public void onTouchUp(float x, float y, Mesh selected)	{}
	
	@Override
	public void onTouchMove(float x, float y, Mesh selected)	{}
	
	@Override
	public void onTouchCancel(float x, float y, Mesh selected) {}

	@Override
	public void onSelect(Quaternion quaternion) {}

	@Override
	public void onDeselect(Quaternion quaternion) {}

}
