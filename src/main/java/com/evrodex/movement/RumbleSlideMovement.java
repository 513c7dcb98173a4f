/*
 * Rumbles like RumbleMovement for length seconds, then hands control to a
 * ConstantSpeedLinearMovement that turns the cube from its current orientation to endOrientation
 * at linearSpeed. The handover replaces the controller's movement and passes the listener along,
 * so the listener fires when the slide ends rather than when the rumble ends.
 */
package com.evrodex.movement;

import com.evrodex.log.Logger;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;

import java.util.Date;
import java.util.Random;

public class RumbleSlideMovement extends Movement {
  private float length;

  private float linearSpeed;

  private Random random;

  private Quaternion endOrientation;

  private float minAngle;

  private float maxAngle;

  private float pausedAt;

  public RumbleSlideMovement(RotationController controller, Quaternion startOrientation,
      Quaternion endOrientation, float length, float minAngle, float maxAngle, float linearSpeed) {
    super(controller);
    this.currentOrientation = startOrientation;
    this.endOrientation = endOrientation;
    this.length = length;
    if (this.length == 0)
      Logger.log("RumbleSlideMovement", "Rumble length of 0 specified");

    this.minAngle = minAngle;
    this.maxAngle = maxAngle;

    this.linearSpeed = linearSpeed;

    this.random = new Random();
  }

  @Override
  public MovementResult nextMovement(Quaternion orientation) {
    float elapsed = elapsedSeconds();
    Vector3 v = new Vector3(random.nextFloat(), random.nextFloat(), random.nextFloat());
    v.normalize();
    float angle = random.nextFloat() * minAngle + (maxAngle - minAngle) * elapsed / length;
    Quaternion newOrientation = Quaternion.multiply(currentOrientation, new Quaternion(v, angle));
    if (newOrientation.hasNaN())
      Logger.log("RumbleSlideMovement", String.format("Invalid neworientation <%.1f,%.1f,%.1f>,%.1f", v.x, v.y, v.z, angle));

    if (elapsed >= length) {
      // The slide starts from the orientation the controller passes in, not from this frame's
      // rumbled newOrientation.
      Movement slideMovement = new ConstantSpeedLinearMovement(controller, orientation, endOrientation, linearSpeed);
      slideMovement.listener = listener;
      controller.setMovement(slideMovement);
    }

    // This last frame still returns the rumble orientation; the slide takes over from the next
    // step.
    return new MovementResult(this, newOrientation, 0);
  }

  @Override
  public void pause() {
    super.pause();
    this.pausedAt = elapsedSeconds();
  }

  @Override
  public void resume(Quaternion orientation) {
    this.currentOrientation = orientation;
    // If paused at 1.5 s, startTime becomes now minus 1500 ms, so elapsedSeconds resumes at 1.5.
    this.startTime = new Date();
    // reset start time to previous start dependant on when we were paused
    this.startTime.setTime(startTime.getTime() - (long) (1000.0f * pausedAt));
    super.resume(orientation);
  }
}
