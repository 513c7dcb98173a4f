/*
 * The touch events pass x and y coordinates with a selected mesh, onFrame passes whether a touch
 * is in progress, and select and deselect carry a quaternion; SurfaceTouchAdapter implements each
 * with an empty body.
 */
package com.evrodex.cubeofatlantis.ui;

import com.evrodex.math.Quaternion;
import com.evrodex.render.Mesh;

/**
 * Callback methods for touches on the main game surface
 */
public interface SurfaceTouchListener
{
	public void onFrame(boolean touching);

	public void onTouchDown(float x, float y, Mesh selected);
	public void onTouchUp(float x, float y, Mesh selected);
	public void onTouchMove(float x, float y, Mesh selected);

	public void onSelect(Quaternion quaternion);
	
	public void onDeselect(Quaternion quaternion);
	
	public void onTouchCancel(float x, float y, Mesh selected);
}
