/*
 * Runs a level where the cube's faces must be lit in index order, starting at face 0, and each
 * correct touch pushes the whole cube a further 1.1 units along z from where it started. Touching
 * a face out of turn, or a face that is already lit, darkens every face and snaps the cube back to
 * its start position. When the last face lights, the cube goes back to the start before the level
 * completes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Vector3;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

public class GrowingPains extends PuzzleLevel
{
    /**
     * Distance along z the cube has moved from startPosition. It grows by step on each correct
     * touch, so three in a row give 3.3, and it returns to 0 on any reset or on success.
     */
    private float offset;
    private float step;
    private Vector3 startPosition;

    public GrowingPains(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        offset = 0;
        step = 1.1f;

        this.addHints();

        // Read after super has built the puzzle; every reset and the final solve move the cube
        // back here.
        startPosition = new Vector3(puzzle.getPosition());
    }

    private void addHints()
    {
        LevelOption hint = new LevelOption("Ahhhh!", "The cube is about to explode!");
        hint.setCondition(new GrowingPainsCondition(this));
        hints.add(hint);
    }

    @Override
    public void onTileTouched(Mesh mesh)
    {
        boolean inOrder = false;

        int index = puzzle.indexOf(mesh);

        TexturedMesh source = (TexturedMesh)mesh;

        // A face only counts when the face before it is already lit
        if (isSwitchOff(source))
        {
            inOrder = true;

            if (index != 0)
            {
                inOrder = isSwitchOn(index - 1);
            }
        }

        int sound = 0;
        boolean success = false;

        if (!inOrder)
        {
            for (int idx = 0; idx < puzzle.meshes.length; idx++)
            {
                setSwitchOff(idx);
            }

            sound = R.raw.wooosh;
            offset = 0;
            puzzle.setPosition(startPosition);
        }
        else
        {
            setSwitchOn(index);
            offset += step;
            puzzle.setPosition(new Vector3(
                    startPosition.x, startPosition.y, startPosition.z + offset));
            sound = R.raw.ding;
        }

        success = allSwitchesOn();

        if (success)
        {
            sound = R.raw.solve;
        }

        if (sound > 0)
        {
            playSound(sound);
        }

        if (success)
        {
            offset = 0;
            puzzle.setPosition(startPosition);

            this.complete();
        }
    }

    @Override
    public boolean isHintAvailable()
    {
        return getActiveSeconds(false) > 60 || getClicks(false) > 30;
    }

    @Override
    public int getStarRating()
    {
        // Scored on wooosh plays, which are resets, and on time. For example, one reset with a
        // solve at 30 seconds gives 2, and two resets give 1 whatever the time.
        return getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 20 ? 3 :
               getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 45 ? 2 : 1;
    }
}
