/*
 * Callback from OrientationTracker when the stable nearest reference orientation changes.
 */
package com.evrodex.movement;

import com.evrodex.math.Quaternion;

public interface OrientationListener {
	public void onReferenceChanged(Quaternion newOrientation);
}
