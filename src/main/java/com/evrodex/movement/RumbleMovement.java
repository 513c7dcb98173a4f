/*
 * Shakes the cube around its start orientation for length seconds. Each frame applies a
 * random-axis rotation to the fixed currentOrientation and finishes once the time is up. pause
 * records the elapsed time, and resume backdates startTime so the rumble carries on from where it
 * stopped.
 */
package com.evrodex.movement;

import com.evrodex.log.Logger;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;

import java.util.Date;
import java.util.Random;

public class RumbleMovement extends Movement {
  private float length;

  private Random random;

  private float minAngle;

  private float maxAngle;

  private float pausedAt;

  public RumbleMovement(RotationController controller, Quaternion startOrientation, float length, float minAngle,
      float maxAngle) {
    super(controller);
    this.currentOrientation = startOrientation;
    this.length = length;
    if (this.length == 0)
      Logger.log("RumbleMovement", "Rumble length of 0 specified");

    this.minAngle = minAngle;
    this.maxAngle = maxAngle;

    this.random = new Random();
  }

  @Override
  public MovementResult nextMovement(Quaternion orientation) {
    float elapsed = elapsedSeconds();
    // nextFloat gives components in [0,1), so the random axis always lies in the positive octant.
    Vector3 v = new Vector3(random.nextFloat(), random.nextFloat(), random.nextFloat());
    v.normalize();
    // The angle grows with time: a random part up to minAngle plus a ramp that reaches
    // maxAngle−minAngle at elapsed = length. For example, with min 0.1, max 0.5 and halfway
    // through, the angle is up to 0.1 + 0.2.
    float angle = random.nextFloat() * minAngle + (maxAngle - minAngle) * elapsed / length;
    Quaternion newOrientation = Quaternion.multiply(currentOrientation, new Quaternion(v, angle));
    if (newOrientation.hasNaN())
      Logger.log("RumbleMovement", String.format("Invalid neworientation <%.1f,%.1f,%.1f>,%.1f", v.x, v.y, v.z, angle));
    
    if (elapsed >= length) {
        finish();
        return new MovementResult(this, newOrientation, 0);
    } else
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
    this.startTime = new Date();
    // reset start time to previous start dependant on when we were paused
    this.startTime.setTime(startTime.getTime() - (long) (1000.0f * pausedAt));
    super.resume(orientation);
  }
}
