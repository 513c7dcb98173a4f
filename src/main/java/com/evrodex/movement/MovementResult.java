/*
 * Per-frame output of a Movement: the orientation to apply, the resulting angular speed, and the
 * movement that produced it.
 */
package com.evrodex.movement;

import com.evrodex.math.Quaternion;

public class MovementResult {
  final Movement owner;
  public Quaternion orientation;
  public float speed;
  
  public MovementResult(Movement owner, Quaternion orientation, float speed){
    this.owner = owner;
    this.orientation = orientation;
    this.speed = speed;
  }
}
