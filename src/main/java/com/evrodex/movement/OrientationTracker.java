package com.evrodex.movement;

import com.evrodex.math.Quaternion;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the orientation of the phone and reports the nearest reference
 * orientation once it has stayed the nearest for a while
 * 
 */
public class OrientationTracker {
	public boolean yawEnabled = true, pitchEnabled = true, rollEnabled = true;
	private Quaternion stableOrientation = null;
	private Quaternion candidateOrientation = null;
	private Quaternion currentOrientation;
	private Date stableSince, candidateSince;
	private long stabilityMillis = 100;
	private List references;
	private OrientationListener listener;

	public OrientationTracker(OrientationListener listener) {
		this.listener = listener;
		references = new ArrayList();
		stableSince = new Date();
		candidateSince = new Date();
	}

	public float getStableAngle() {
		if (stableOrientation == null || currentOrientation == null) {
			// Infinity means there is no stable reference or no reading yet.
			return Float.POSITIVE_INFINITY;
		}
		return Quaternion.multiplyByConjugate(currentOrientation, stableOrientation).toAxisAngle().angle;
	}

	public void update(float yaw, float pitch, float roll) {
		currentOrientation = Quaternion.fromAndroidSensor(roll, pitch, yaw);
		Quaternion nearestQuaternion = null;
		float nearestAngle = Float.MAX_VALUE;
		Iterator it = references.iterator();
		while (it.hasNext()) {
			Quaternion quat = (Quaternion) it.next();
			// Picks the reference with the smallest rotation angle; ties keep the earlier one.
			// With an empty list the nearest stays null.
			float angle = Math.abs(Quaternion.multiplyByConjugate(currentOrientation, quat).toAxisAngle().angle);
			if (angle < nearestAngle) {
				nearestAngle = angle;
				nearestQuaternion = quat;
			}
		}
		Date now = new Date();
		// Identity comparison, so references must be the same objects across calls to count as
		// unchanged.
		if (nearestQuaternion != candidateOrientation) {
			// We need the stable orientation to have held for a bit before the
			// candidate can change
			if (now.getTime() - stableSince.getTime() >= stabilityMillis) {
				candidateOrientation = nearestQuaternion;
				candidateSince = now;
			}
		}
		if (candidateOrientation != stableOrientation) {
			// We need the candidate to be stable for a bit before we
			// 'successfully' change...
			if (now.getTime() - candidateSince.getTime() >= stabilityMillis) {
				stableOrientation = nearestQuaternion;
				stableSince = now;
				// The listener is called without a null check.
				listener.onReferenceChanged(nearestQuaternion);
			}
		}
	}

	/**
	 * The list is stored as given; every element must be a Quaternion.
	 */
	public void setReferences(List references) {
		this.references = references;
	}

	public Quaternion getStable() {
		return stableOrientation;
	}

	public Quaternion getCurrent() {
		return currentOrientation;
	}
}
