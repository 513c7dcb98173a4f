/*
 * Lights one face at a time, and the player matches it with a device gesture mapped to a face.
 * pickNextTarget chooses a random unlit face. A match lights a new target, repeating the previous
 * target is ignored, and any other face turns every switch off and restarts the count. Six matches
 * complete the level.
 */
package com.evrodex.cubeofatlantis.levels;

import android.widget.Toast;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.movement.Gesture;
import com.evrodex.movement.GestureDetector;
import com.evrodex.movement.GestureListener;
import com.evrodex.render.Model;

import java.util.Random;

public class OrientationSimon extends PuzzleLevel implements GestureListener {

    private int matched                  = 0;
    private int previousTarget, target;

    private GestureDetector orientationTracker = new GestureDetector(this);

    private Random random ;

    public OrientationSimon(LevelController controller, Model model, Level level){
        super(controller, model, level);

        orientationTracker.reset();
        random = new Random();
        pickNextTarget();

        // Cleared after the first pick, so no face counts as a previous target at the start.
        previousTarget = -1;

        setSwitchOn(target);
    }

    private void pickNextTarget() {
        previousTarget = target;

        // Draws an index among the 6 - matched unlit faces, then walks the faces to find that
        // unlit one; with faces 0 and 3 lit and a draw of 2, the walk stops at face 4.
        target = random.nextInt(6 - matched);
        int unlit = -1;
        for (int i = 0; i < 6; i++) {
            if (isSwitchOff(i))
                unlit++;
            if (unlit == target) {
                target = i;
                break;
            }
        }
    }


    @Override
    public void touchStart(float pitch, float yaw, float roll) {
        orientationTracker.update(pitch, yaw, roll);
    }

    @Override
    public void onGesture(Gesture gesture) {
        int    face = -1;

        if (gesture == Gesture.YAW_LEFT) face = 3;
        else if (gesture == Gesture.YAW_RIGHT) face = 1;
        else if (gesture == Gesture.PITCH_UP) face = 5;
        else if (gesture == Gesture.PITCH_DOWN) face = 4;
        else if (gesture == Gesture.ROLL_LEFT) face = 2;
        else if (gesture == Gesture.ROLL_RIGHT) face = 0;
        int sound = R.raw.ding;

        // face stays -1 for gestures not mapped to a face, which only play a click.
        if (face >= 0) {
            if (face == target) {
                sound = R.raw.ding;
                matched += 1;
            } else if (face == previousTarget) {
                sound = R.raw.click;
            } else {
                Toast.makeText(game.context, gesture.toString(), Toast.LENGTH_SHORT).show();
                sound = R.raw.wooosh;
                matched = 0;
                for (int j = 0; j < 6; j++) setSwitchOff(j);
            }

            // Six matches solve; at five or fewer a new target is lit, unless the gesture only
            // repeated the previous target.
            if (matched <= 5 && face != previousTarget) {
                pickNextTarget();
                setSwitchOn(target);
                // After a failure previousTarget is cleared, so only the new target counts.
                if (matched == 0) previousTarget = -1;
            }
            if (matched > 5) {
                sound = R.raw.solve;
            }
        } else {
            sound = R.raw.click;
        }
        if (sound > 0) playSound(sound);
        if (matched > 5) complete();
    }
}
