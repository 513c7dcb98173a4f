package com.evrodex.movement;

import com.evrodex.log.Logger;
import com.evrodex.math.AngleAxis;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;

import java.util.Date;

/**
 * Rotates from a start to an end orientation about one axis at constant angular speed, then lands
 * exactly on the end and finishes.
 */
public class ConstantSpeedLinearMovement extends Movement {
  /**
   * The speed of the movement in radians/second.
   */
  private float speed;

  /**
   * The axis of rotation of the movement.
   */
  private Vector3 axis;

  /**
   * The overall duration of the movement (in seconds).
   */
  private float duration;

  /**
   * The orientation of the cube when the movement will be complete.
   */
  private Quaternion endOrientation;

  public ConstantSpeedLinearMovement(RotationController controller,
                                     Quaternion startOrientation,
                                     Quaternion endOrientation,
                                     float speed) {
    super(controller);
    this.currentOrientation = startOrientation.copy();
    this.endOrientation = endOrientation.copy();
    this.speed = speed;
    // Zero speed is only logged. The duration then becomes angle/0: infinite, so the movement
    // never ends, or NaN for a zero angle, so it ends on the first step.
    if (this.speed == 0)
      Logger.log("ConstantSpeedLinearMovement", "Speed of 0 requested");
    computeTrajectory();
  }

  /**
   * Calculates the axis and duration of the movement from the current
   * orientation to the end orientation. This is done on construction and
   * again whenever the Movement is resumed.
   */
  private void computeTrajectory() {
    Quaternion diff = Quaternion.multiplyByConjugate(currentOrientation, endOrientation);
    AngleAxis aa = diff.toAxisAngle();
    axis = aa.axis;
    // For example, a quarter turn (about 1.571 rad) at 3.14 rad/s lasts 0.5 s.
    duration = aa.angle / speed;
  }

  /**
   * Returns the next orientation in the movement.
   * 
   * @param orientation
   *            Current orientation of the cube
   * @return The next orientation and speed
   */
  @Override
  public MovementResult nextMovement(Quaternion orientation) {
    float elapsed = elapsedSeconds();

    if (elapsed < duration) {
      // The angle is measured from currentOrientation, not accumulated per frame, so the passed
      // orientation is ignored.
      Quaternion dv = new Quaternion(axis, speed * elapsed);
      if (dv.hasNaN())
        Logger.log("ConstantSpeedLinearMovement", String.format("Invalid dv <%.1f,%.1f,%.1f>,%.1f", axis.x, axis.y, axis.z, elapsed * speed));
      return new MovementResult(this, Quaternion.multiply(currentOrientation, dv), speed);
    }
    else {
      // Past the duration, the exact end orientation is returned with speed 0, so the controller
      // does not coast afterwards.
      finish();
      return new MovementResult(this, endOrientation, 0);
    }
  }

  /**
   * Resumes the movement from the given orientation, recalculating the
   * trajectory.
   */
  @Override
  public void resume(Quaternion orientation) {
    // Restarts from the given orientation, recomputing the axis and duration for the remaining
    // arc.
    currentOrientation = orientation;
    startTime = new Date();
    computeTrajectory();
    super.resume(orientation);
  }
}
