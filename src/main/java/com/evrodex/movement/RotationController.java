package com.evrodex.movement;

import com.evrodex.log.Logger;
import com.evrodex.math.AngleAxis;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Rotatable;
import com.evrodex.math.Vector3;

import java.util.Date;

/**
 * Handles the calculations to determine the new orientation of the cube based
 * on different types of user input.
 * 
 */
public class RotationController {
	/**
	 * The source of rotation for the cube.
	 */
	private Rotatable orientationSource;

	/**
	 * The current axis of motion of the cube.
	 */
	private Vector3 angularAxis;

	/**
	 * The current speed of motion of the cube.
	 */
	private float angularSpeed;

	/**
	 * The maximum angular speed that can be achieved.
	 */
	private float maxSpeed = 6.28f;

	/**
	 * The maximum angular acceleration to which the speed can change by.
	 */
	private float maxAcceleration = 4.0f;

	/**
	 * The current timestamp in the step lifecycle.
	 */
	private Date lastUpdate;

	/**
	 * The current movement delegate handling any linear motion of the cube.
	 * 
	 * This is mutually exclusive to any direct control from the user through
	 * device motion or gestures. Attempting to control the cube while one of
	 * these movement delegates is active will cause the delegate to pause.
	 */
	private Movement movement;

	/**
	 * Creates a RotationController with the given source of rotations.
	 * 
	 * @param source
	 *            The Rotatable to take input of rotations from and apply output
	 *            movements to.
	 */
	public RotationController(Rotatable source) {
		orientationSource = source;
		angularSpeed = 0;
		angularAxis = new Vector3(0, 0, 0);
		movement = null;
		lastUpdate = new Date();
	}

	/**
	 * Returns the time since this method was previously called. Used during the
	 * update step.
	 * 
	 * @return Seconds since the last time the method was called
	 */
	private float tickSeconds() {
		// Wall-clock time, so clock changes can yield zero or negative values; both callers skip
		// ds <= 0.
		Date now = new Date();
		float elapsed = (now.getTime() - lastUpdate.getTime()) / 1000.0f;
		lastUpdate = now;
		return elapsed;
	}

	/**
	 * pauseMovement is to be called externally to indicate that some sort of manual
	 * user input has occured on the device. This will cause any current linear
	 * motion delegate to pause.
	 */
	public void pauseMovement() {
		// Only marks the movement paused; resumeMovement() restarts it from the current rotation.
		if (movement != null)
			movement.pause();
	}

	/**
	 * Sets the current angular speed for the cube movement.
	 */
	public void setAngularSpeed(float angularSpeed) {
		this.angularSpeed = angularSpeed;
	}

	/**
	 * Sets the current user defined orientation for the cube and calculates
	 * angular speed and axis from the previous value and last time the method
	 * was called.
	 * 
	 * @param orientation
	 *            The quaternion representation of the current rotation of the
	 *            cube.
	 */
	public void setOrientation(Quaternion orientation) {
		Quaternion previousOrientation = orientationSource.getRotation();
		orientationSource.setRotation(orientation);
		// step() shares this timer, so any step between calls shortens ds here.
		float ds = tickSeconds();
		// With no elapsed time, the rotation is still applied, but speed and axis keep their
		// previous values.
		if (ds > 0) {
			Quaternion v0Inverse = previousOrientation.conjugate();
			Quaternion dv = Quaternion.multiply(v0Inverse, orientation);
			AngleAxis aa = dv.toAxisAngle();
			// For example, 0.2 rad in 0.02 s gives 10 rad/s, which the next line caps to 6.28
			// while keeping the sign.
			angularSpeed = (aa.angle) / ds;
			// cap at max speed
			angularSpeed = Math.min(Math.abs(angularSpeed), maxSpeed)
					* Math.signum(angularSpeed);
			angularAxis = aa.axis;
		}
	}

	/**
	 * Sets the current axis of motion, normalised.
	 */
	public void setAxis(Vector3 axis) {
		angularAxis.set(axis.normalize());
		angularAxis.normalize();
	}

	/**
	 * Sets a new current movement delegate which will take over automatic
	 * movement of the cube.
	 * 
	 * @param movement
	 *            The Movement to be used.
	 */
	public void setMovement(Movement movement) {
		this.movement = movement;
	}

	/**
	 * Causes any previous movement delegate to resume movement on the cube.
	 */
	public void resumeMovement() {
		if (movement != null)
			movement.resume(orientationSource.getRotation());
	}

	/**
	 * Apply a rotation to the cube from a given Quaternion difference.
	 * 
	 * @param dv
	 *            The Quaternion representing the rotation to be applied to the
	 *            cube.
	 */
	public void applyDelta(Quaternion dv) {
		// dv is applied on the left, whereas step() multiplies its delta on the right.
		setOrientation(Quaternion.multiply(dv, orientationSource.getRotation()));
	}

	/**
	 * Calculates the next step in the orientation from user input or movement
	 * delegate.
	 */
	public void step() {
		float ds = tickSeconds();
		if (ds > 0) {
			if (movement == null) {
				// Free spin about the last axis. Speed then decays by 4 rad/s per second without
				// passing zero; 6.28 rad/s stops after about 1.57 s.
				Quaternion dv = new Quaternion(angularAxis, angularSpeed * ds);
				if (dv.hasNaN())
					Logger.log("RotationController",
							String.format("Invalid dv <%.1f,%.1f,%.1f>,%.1f",
									angularAxis.x, angularAxis.y, angularAxis.z,
									angularSpeed * ds));
				orientationSource.setRotation(Quaternion.multiply(
						orientationSource.getRotation(), dv));
				angularSpeed = Math.max(0,
						Math.abs(angularSpeed) - ds * maxAcceleration)
						* Math.signum(angularSpeed);
			} else {
				// nextMovement may call setMovement, replacing or clearing the movement during
				// this call; its result is still applied.
				MovementResult result = movement.nextMovement(orientationSource
						.getRotation());
				orientationSource.setRotation(result.orientation);
				// The movement's reported speed replaces the spin speed, so a finished movement
				// (speed 0) leaves no coasting.
				angularSpeed = result.speed;
			}
		}
	}
}
