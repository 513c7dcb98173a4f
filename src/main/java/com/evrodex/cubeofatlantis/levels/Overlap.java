package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

/**
 * In this level touching a face toggles a fixed set of faces.  The level
 * is complete when every face is lit.
 *
 */
public class Overlap extends PuzzleLevel
{
    /**
     * Row t lists the faces flipped when face t is touched: row 4 has ones at columns 0 and 3, so
     * touching face 4 toggles faces 0 and 3. Rows and columns follow the order of puzzle.meshes.
     */
    int[][] adjacency =
    {
        {0, 1, 0, 0, 0, 0},
        {0, 0, 0, 0, 1, 0},
        {0, 1, 0, 0, 0, 0},
        {0, 0, 1, 0, 0, 0},
        {1, 0, 0, 1, 0, 0},
        {0, 0, 0, 0, 1, 1}
    };

    /**
     * Create an Overlap level.
     *
     * @param controller
     * @param model
     * @param level
     */
    public Overlap(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTileTouched(Mesh tile)
    {
        // Searches by reference and stops at the first mesh that is the touched one.
        int tileIndex = 0;
        while ((tileIndex < puzzle.meshes.length) &&
               (puzzle.meshes[tileIndex] != tile))
        {
            tileIndex++;
        }
        int soundEffect = R.raw.click;
        // Only the faces flagged in the touched face's row change; every other face keeps its
        // state.
        for (int i = 0; i < puzzle.meshes.length; i++)
        {
            if (adjacency[tileIndex][i] > 0)
            {
                if (isSwitchOff(i))
                {
                    setSwitchOn(i);
                }
                else
                {
                    setSwitchOff(i);
                }
            }
        }
        // Check for a win
        boolean win = true;
        // The level is won only if every face is lit after the toggles; one dark face keeps it open.
        for (int i = 0; i < puzzle.meshes.length; i++)
        {
            if (isSwitchOff(i))
            {
                win = false;
            }
        }
        if (win)
        {
            soundEffect = R.raw.solve;
        }
        if (soundEffect > 0)
        {
            playSound(soundEffect);
        }
        if (win)
        {
            complete();
        }
    }
}
