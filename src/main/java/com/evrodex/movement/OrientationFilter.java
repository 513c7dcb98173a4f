/*
 * Smooths yaw, pitch and roll angles and their rates through six SpringFilter instances, indices
 * 0–2 for angles and 3–5 for rates, and turns the filtered values into a Quaternion. filter pushes
 * new angles, updateRates pushes new rates, and getOrientation advances every filter to the
 * current uptime without new input. The last filtered values are cached in fields, so output holds
 * its previous values, zeros at first, until the filters have data.
 */
package com.evrodex.movement;

import android.os.SystemClock;

import com.evrodex.filter.SpringFilter;
import com.evrodex.math.Quaternion;

import java.util.ArrayList;
import java.util.List;

public class OrientationFilter {
	private float filteredYaw = 0, filteredPitch = 0, filteredRoll = 0;
	private float yawRate = 0, pitchRate = 0, rollRate = 0;
	private List filters = new ArrayList();

	public OrientationFilter(double stiffness, double rateStiffness) {
		filters.add(new SpringFilter(stiffness));
		filters.add(new SpringFilter(stiffness));
		filters.add(new SpringFilter(stiffness));
		filters.add(new SpringFilter(rateStiffness));
		filters.add(new SpringFilter(rateStiffness));
		filters.add(new SpringFilter(rateStiffness));
	}

	public Quaternion getOrientation() {
		long now = SystemClock.uptimeMillis();
		// Only filters 3 and 0 are checked, because filter and updateRates set each group of three
		// together; until both groups hold data the cached values are returned unchanged.
		if (((SpringFilter) filters.get(3)).hasValue()
				&& ((SpringFilter) filters.get(0)).hasValue()) {
			filteredYaw = ((SpringFilter) filters.get(0)).update(now);
			filteredPitch = ((SpringFilter) filters.get(1)).update(now);
			filteredRoll = ((SpringFilter) filters.get(2)).update(now);
			yawRate = ((SpringFilter) filters.get(3)).update(now);
			pitchRate = ((SpringFilter) filters.get(4)).update(now);
			rollRate = ((SpringFilter) filters.get(5)).update(now);
		}
		return Quaternion.fromAccelerometerMagnetic(filteredYaw, filteredPitch,
				filteredRoll, yawRate, pitchRate, rollRate);
	}

	// Filter new angle values directly
	public Quaternion filter(float yaw, float pitch, float roll) {
		long now = SystemClock.uptimeMillis();
		filteredYaw = ((SpringFilter) filters.get(0)).setValue(now, yaw);
		filteredPitch = ((SpringFilter) filters.get(1)).setValue(now, pitch);
		filteredRoll = ((SpringFilter) filters.get(2)).setValue(now, roll);
		if (((SpringFilter) filters.get(3)).hasValue()) {
			yawRate = ((SpringFilter) filters.get(3)).update(now);
			pitchRate = ((SpringFilter) filters.get(4)).update(now);
			rollRate = ((SpringFilter) filters.get(5)).update(now);
		}
		return Quaternion.fromAccelerometerMagnetic(filteredYaw, filteredPitch,
				filteredRoll, yawRate, pitchRate, rollRate);
	}

	public void updateRates(float yawRate, float pitchRate, float rollRate) {
		long now = SystemClock.uptimeMillis();
		((SpringFilter) filters.get(3)).setValue(now, yawRate);
		((SpringFilter) filters.get(4)).setValue(now, pitchRate);
		((SpringFilter) filters.get(5)).setValue(now, rollRate);
	}
}
