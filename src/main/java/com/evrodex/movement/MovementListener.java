/*
 * Callback that Movement.finish invokes once a movement has ended.
 */
package com.evrodex.movement;

public interface MovementListener {
  public void onFinished();
}
