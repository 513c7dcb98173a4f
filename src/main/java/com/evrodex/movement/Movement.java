/*
 * Base for scripted cube rotations run by RotationController. Each frame, subclasses return a
 * MovementResult from nextMovement, timed from startTime through elapsedSeconds. They call finish
 * to detach themselves and notify the listener. presetOrientation builds the rotation that shows a
 * given face, optionally with a random quarter-turn about Z.
 */
package com.evrodex.movement;

import com.evrodex.log.Logger;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;

import java.util.Date;
import java.util.Random;

public abstract class Movement {
  public MovementListener listener;

  protected RotationController controller;
  protected Quaternion currentOrientation;
  protected Date startTime;
  protected boolean paused;

  public Movement(RotationController controller) {
    this.paused = false;
    this.startTime = new Date();
    this.controller = controller;
  }

  /**
   * Faces 1–5 map to quarter or half turns about Y or X; any other value, including 0, gives the
   * identity rotation.
   */
  public static Quaternion presetOrientation(int face, boolean randomTurn) {
    Quaternion orientation;
    if (face == 1) {
      orientation = new Quaternion(new Vector3(0, 1, 0), (float) -Math.PI * 0.5f);
    }
    else if (face == 2) {
      orientation = new Quaternion(new Vector3(0, 1, 0), (float) Math.PI);
    }
    else if (face == 3) {
      orientation = new Quaternion(new Vector3(0, 1, 0), (float) Math.PI * 0.5f);
    }
    else if (face == 4) {
      orientation = new Quaternion(new Vector3(1, 0, 0), -(float) Math.PI * 0.5f);
    } else if (face == 5) {
    	orientation = new Quaternion(new Vector3(1,0,0), (float) Math.PI * 0.5f);
    } else {
      orientation = new Quaternion(new Vector3(0, 1, 0), 0);
    }
    if (randomTurn) {
      Random rn = new Random();
      // nextInt(4) yields 0–3, so the extra turn is 0, 90, 180 or 270 degrees, multiplied on the
      // left of the face rotation.
      float sideRotation = rn.nextInt(4) * (float) Math.PI * 0.5f;
      orientation = Quaternion.multiply(new Quaternion(new Vector3(0, 0, 1), sideRotation), orientation);
      if (orientation.hasNaN())
        Logger.log("RumbleSlideMovement", String.format("Invalid result, angle=%.2f", sideRotation));
    }
    return orientation;
  }

  protected float elapsedSeconds() {
    Date now = new Date();
    return (now.getTime() - startTime.getTime()) / 1000.0f;
  }

  public abstract MovementResult nextMovement(Quaternion orientation);

  public void pause() {
    this.paused = true;
  }

  public void resume(Quaternion orientation) {
    this.paused = false;
  }

  /**
   * The controller's movement is cleared before the listener is notified, so a listener that
   * installs a new movement is not overwritten.
   */
  protected void finish() {
    controller.setMovement(null);
    if (listener != null)
      listener.onFinished();
  }
}
