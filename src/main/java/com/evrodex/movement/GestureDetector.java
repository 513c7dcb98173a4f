package com.evrodex.movement;

/**
 * Analyses phone orientation to determine gestures made
 * up of relative movements
 * 
 */
public class GestureDetector {
	// Whether device orientation has been calibrated
	private boolean calibrated = false;
	// The "base" position for the phone
	private float baseYaw, basePitch, baseRoll;
	// How many frames a new direction must hold before it is confirmed
	private final int holdFrames = 6;
	// How many frames to use to calibrate baseline position
	private final int calibrationFrames = 30;
	/**
	 * Per-axis hold counters. While uncalibrated, yawStableFrames also counts calibration frames.
	 */
	private int yawStableFrames, pitchStableFrames, rollStableFrames;
	// A listener to be called once a gesture is detected
	private GestureListener listener;
	// The current state of each axis
	private Gesture yawGesture = Gesture.YAW_CENTER,
			pitchGesture = Gesture.PITCH_CENTER,
			rollGesture = Gesture.ROLL_CENTER;
	// The latest possible gesture, ignoring frames
	private Gesture yawCandidate = Gesture.YAW_CENTER,
			pitchCandidate = Gesture.PITCH_CENTER,
			rollCandidate = Gesture.ROLL_CENTER;

	/**
	 * Set up the gesture detector
	 * 
	 * @param listener
	 *            A listener that will be called when a gesture has been
	 *            detected
	 */
	public GestureDetector(GestureListener listener) {
		this.listener = listener;
	}

	/**
	 * Reset, will cause next update to recalibrate the baseline
	 */
	public void reset() {
		// Only the flag and the calibration count are cleared. Confirmed gestures, candidates and
		// the other counters keep their values across recalibration.
		calibrated = false;
		yawStableFrames = 0;
	}

	/**
	 * Update the gesture detector with new orientation information
	 * 
	 * @param yaw
	 *            Azimuth
	 * @param pitch
	 *            Pitch
	 * @param roll
	 *            Roll
	 */
	public void update(float yaw, float pitch, float roll) {
		float dyaw, dpitch, droll;
		if (calibrated) {
			// Yaw and roll deltas wrap into [-180,180), so a turn across the ±180 boundary keeps its
			// direction: from 300 to 60 is +120. Pitch stays in (-90,90) by Java %.
			dyaw = ((yaw - baseYaw + 540.0f) % 360.0f) - 180.0f;
			dpitch = ((pitch - basePitch) % 90.0f);
			droll = ((roll - baseRoll + 540.0f) % 360.0f) - 180.0f;
			// The latest possible gesture in each axis, ignoring frames
			Gesture possYaw, possPitch, possRoll;

			// Determine the latest possible gesture of each axis
			if (dyaw > 30.0f && dyaw < 150.0f)
				possYaw = Gesture.YAW_RIGHT;
			else if (dyaw < -30.0f && dyaw > -150.0f)
				possYaw = Gesture.YAW_LEFT;
			else
				possYaw = Gesture.YAW_CENTER;

			// Pitch deltas between 85 and 90 in either direction match no band, so the previous
			// candidate is kept.
			if (dpitch > 30.0f && dpitch < 85.0f)
				possPitch = Gesture.PITCH_DOWN;
			else if (dpitch < -30.0f && dpitch > -85.0f)
				possPitch = Gesture.PITCH_UP;
			else if (dpitch <= 30.0f && dpitch >= -30.0f)
				possPitch = Gesture.PITCH_CENTER;
			else
				possPitch = pitchCandidate;

			if (droll > 30.0f && droll < 150.0f)
				possRoll = Gesture.ROLL_LEFT;
			else if (droll < -30.0f && droll > -150.0f)
				possRoll = Gesture.ROLL_RIGHT;
			else
				possRoll = Gesture.ROLL_CENTER;

			// If latest same as candidate for at least holdFrames frames, then
			// new confirmed gesture
			if (possYaw == yawCandidate) {
				// After the frame that sets a candidate, it is confirmed on the 7th matching
				// frame. The listener fires only if the confirmed state actually changes.
				if (yawStableFrames < holdFrames)
					yawStableFrames++;
				else {
					if (yawCandidate != yawGesture) {
						yawGesture = yawCandidate;
						if (listener != null)
							listener.onGesture(yawGesture);
					}
				}
			} else {
				yawCandidate = possYaw;
				yawStableFrames = 0;
			}

			if (possPitch == pitchCandidate) {
				if (pitchStableFrames < holdFrames)
					pitchStableFrames++;
				else {
					if (pitchCandidate != pitchGesture) {
						pitchGesture = pitchCandidate;
						if (listener != null)
							listener.onGesture(pitchGesture);
					}
				}
			} else {
				pitchCandidate = possPitch;
				pitchStableFrames = 0;
			}

			if (possRoll == rollCandidate) {
				if (rollStableFrames < holdFrames)
					rollStableFrames++;
				else {
					if (rollCandidate != rollGesture) {
						rollGesture = rollCandidate;
						if (listener != null)
							listener.onGesture(rollGesture);
					}
				}
			} else {
				rollCandidate = possRoll;
				rollStableFrames = 0;
			}

		} else {
			// Calibration
			if (++yawStableFrames >= calibrationFrames) {
				// Zeroed so the yaw hold count starts fresh once calibrated.
				yawStableFrames = 0;
				baseYaw = yaw;
				basePitch = pitch;
				baseRoll = roll;
				calibrated = true;
			}
		}
	}
}
