/*
 * The level is solved by shaking the phone along six axis directions in index order. A reading
 * stronger than the threshold is matched to the axis vector with the largest dot product. A match
 * with expectedFace lights that face and advances, while any other axis clears all faces and
 * restarts at face 0. A cooldown counter stops one shake from registering several times.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Model;

public class ShakeSequence extends PuzzleLevel {

    private int expectedFace;
    private int cooldown;
    private float[][] axisVectors;

    public ShakeSequence(LevelController controller, Model puzzle, Level data) {
        super(controller, puzzle, data);
        this.expectedFace = 0;
        this.cooldown = 0;
        this.axisVectors = new float[][] {
            { 1, 0, 0 }, { -1, 0, 0 },
            { 0, 1, 0 }, { 0, -1, 0 },
            { 0, 0, 1 }, { 0, 0, -1 }
        };
    }

    @Override
    public void touchMove(float x, float y, float z) {
        double norm = Math.sqrt(x * x + y * y + z * z);
        // about 1.5 g
        if (norm < 14.715f) {
            // Weak readings count the cooldown down, so a new shake counts only after 20 weak
            // readings with no strong reading between them.
            if (cooldown > 0) cooldown--;
            return;
        }

        if (cooldown > 0) {
            // A strong reading during cooldown restarts it at 20, so a long shake counts once.
            cooldown = 20;
            return;
        }

        // Float.MIN_VALUE is the smallest positive float, so only an axis with a positive dot can
        // be chosen. If none has one, bestIndex stays -1 and the shake counts as wrong. For
        // example, (0, -15, 2) has a norm of about 15.1 and picks axis 3, (0, -1, 0).
        float bestDot = Float.MIN_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < this.puzzle.meshCount(); i++) {
            float dot = axisVectors[i][0] * x + axisVectors[i][1] * y + axisVectors[i][2] * z;
            if (dot > bestDot) {
                bestDot = dot;
                bestIndex = i;
            }
        }

        cooldown = 20;
        int sound;
        if (bestIndex == expectedFace) {
            sound = R.raw.ding;
            this.setSwitchOn(expectedFace++);
            if (expectedFace >= 6) sound = R.raw.solve;
        } else {
            sound = R.raw.wooosh;
            expectedFace = 0;
            for (int i = 0; i < this.puzzle.meshCount(); i++) {
                setSwitchOff(i);
            }
        }
        if (sound > 0) this.playSound(sound);

        if (expectedFace >= 6) {
            this.complete();
        }
    }
}
