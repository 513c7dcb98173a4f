/*
 * Runs a level solved by twisting the phone while it lies flat. touchStart folds each orientation
 * reading into a pitch and a roll. The first flat reading lights face 0, and each further turn of
 * six 30-degree clicks in the decreasing-roll direction lights the next face. Tilting too far or
 * twisting too fast clears every face. Touching a face only plays the reset sound and changes
 * nothing.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class Gymnastics extends PuzzleLevel
{
    /**
     * Index of the next face to light. It is set to 1 once face 0 lights, and the level completes
     * when it reaches meshCount().
     */
    private int count;
    /**
     * Clicks turned in the decreasing-roll direction since the last face lit. Turning back takes
     * them off again, but never below 0.
     */
    private int clickExtra;
    /**
     * Roll accumulated since the last click, in degrees. A click fires each time it passes 30 in
     * either direction, and 30 is then taken back off.
     */
    private float residual;

    /**
     * Roll from the previous flat reading, used to get the change per reading. It is only updated
     * while the phone is within 30 degrees of flat.
     */
    private float lastAngle;
    private float pitchAngle;
    private float rollAngle;

    public Gymnastics(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        count = 0;
        clickExtra = 0;
        residual = 0;

        lastAngle = 0;
        pitchAngle = 0;
        rollAngle = 0;

        addHints();
    }

    private void addHints()
    {
        LevelOption hint1;
        LevelOption hint2;

        hint1 = new LevelOption("TODO", "Hints coming soon");
        hint1.setCondition(new GymnasticsLowCondition(this));
        hints.add(hint1);

        hint2 = new LevelOption("Remember", "Lefty loosey, righty tighty");
        hint2.setCondition(new GymnasticsHighCondition(this));
        hints.add(hint2);

        hints.add(new LevelOption(createCondition(180), "Solution", "Hold the phone flat.  Now turn it like a screwdriver."));
    }

    @Override
    public void touchStart(float azim, float pitch, float roll)
    {
        super.touchStart(azim, pitch, roll);
        float incrementSize = 30;

        boolean restartGame = false;
        boolean winGame = false;

        int sound = 0;

        // Upside down: mirror the angles back around 180 degrees
        if (Math.abs(pitch) > 130)
        {
            // Example: pitch 170 gives pitchAngle 10, pitch -170 gives -10, and roll 20 gives
            // rollAngle 160.
            pitchAngle = Math.signum(pitch) * 180f - pitch;

            rollAngle = Math.signum(roll) * 180f - roll;

            // Math.signum(0) is 0, so a roll of exactly 0 would mirror to 0; it is set to 180
            // instead.
            if (rollAngle == 0)
            {
                rollAngle = 180;
            }
        }
        else
        {
            rollAngle = roll;
            pitchAngle = pitch;
        }

        // Once face 0 is lit, tilting past 50 degrees of pitch clears the board.
        if (Math.abs(pitchAngle) > 50.0f && puzzle.getSwitchState(0) != 0)
        {
            restartGame = true;
            sound = R.raw.wooosh;
        }

        if (Math.abs(pitchAngle) <= 30.0f)
        {
            if (puzzle.getSwitchState(0) == 0)
            {
                sound = R.raw.ding;

                toggleSwitch(0);
                count = 1;
                // Snaps the starting roll towards zero to a multiple of 30, so a roll of 47 gives
                // 30 and a roll of -47 gives -30.
                residual = (float)(Math.floor(Math.abs(rollAngle) / incrementSize) * incrementSize * Math.signum(rollAngle));
            }
            else
            {
                float adjustment = (rollAngle - lastAngle);

                // Unwrap jumps across the +/-180 degree boundary
                if (adjustment > 360 - incrementSize)
                {
                    // Example: lastAngle -175 and rollAngle 170 give 345, which unwraps to -15.
                    adjustment -= 360;
                }

                if (adjustment < -360 + incrementSize)
                {
                    adjustment += 360;
                }

                // A change above 30 degrees between two readings counts as twisting too fast, and
                // the level starts over with count 0.
                if (Math.abs(adjustment) > incrementSize)
                {
                    restartGame = true;
                    count = 0;
                    sound = R.raw.wooosh;
                    residual = (float)(Math.floor(Math.abs(rollAngle) / incrementSize) * incrementSize * Math.signum(rollAngle));
                }
                else
                {
                    residual += adjustment;

                    if (residual < -incrementSize)
                    {
                        residual += incrementSize;

                        sound = R.raw.click;
                        clickExtra++;

                        // A face lights only after at least 6 clicks (180 / 30) and only with the
                        // roll back within 30 degrees of 0. For example, a residual of -25 plus a
                        // change of -10 gives -35, which becomes -5 with one click.
                        if (Math.abs(rollAngle) < incrementSize && clickExtra >= Math.floor(180 / incrementSize))
                        {
                            toggleSwitch(count++);
                            clickExtra = 0;
                            sound = R.raw.ding;
                        }
                    }
                    else if (residual > incrementSize)
                    {
                        clickExtra = Math.max(0, clickExtra - 1);

                        residual -= incrementSize;
                        sound = R.raw.click;
                    }
                }
            }

            lastAngle = rollAngle;
        }

        if (restartGame)
        {
            clickExtra = 0;
            for (int q = 0; q < puzzle.meshCount(); q++)
            {
                puzzle.setSwitchState(q, 0);
            }
        }

        // count starts at 1 when face 0 lights, so each remaining face needs its own six-click
        // turn before this is reached.
        if (count >= puzzle.meshCount())
        {
            winGame = true;
        }

        if (winGame)
        {
            sound = R.raw.solve;
        }

        if (sound > 0)
        {
            playSound(sound);
        }

        if (winGame)
        {
            this.complete();
        }
    }

    @Override
    public void onTileTouched(Mesh mesh)
    {
        playSound(R.raw.wooosh);
    }

    @Override
    public boolean isHintAvailable()
    {
        return getActiveSeconds(false) > 180 || getClicks(false) > 120;
    }
}
