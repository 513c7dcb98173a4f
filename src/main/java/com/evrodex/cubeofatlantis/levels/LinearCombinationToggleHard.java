/*
 * Turns a touch into a fixed set of switch flips: the touched tile's row in the toggle table says
 * which of the six switches invert. The level completes once every switch is on, and that touch
 * plays the solve sound instead of the click.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class LinearCombinationToggleHard extends PuzzleLevel {

    /**
     * Row r marks, per switch column, whether touching tile r flips that switch; touching tile 1,
     * for example, flips switches 1, 3 and 4. Rows and columns both assume six meshes.
     */
    int toggles[][] = new int[][]{
            {1,0,0,0,0,0},
            {0,1,0,1,1,0},
            {0,1,0,0,0,1},
            {1,1,0,1,1,1},
            {1,1,1,1,1,0},
            {1,1,1,0,1,1},
    };

    public LinearCombinationToggleHard(LevelController controller, Model model, Level level) {
        super(controller, model, level);
     }

    @Override
    public void onTileTouched(Mesh tile) {
        // The touched mesh must be one of puzzle.meshes, or tileAt ends at the tile count and
        // indexes past the last row.
        int tileAt = 0;
        // Find the index of the touched tile
        while (tileAt < puzzle.meshes.length
                && puzzle.meshes[tileAt] != tile)
            tileAt++;
        int sound = R.raw.click;
        boolean solved = true;
        for (int i = 0; i < puzzle.meshes.length; i++) {
            if (toggles[tileAt][i] > 0) {
                if (isSwitchOff(i))
                    setSwitchOn(i);
                else
                    setSwitchOff(i);
            }
        }
        // A single switch still off keeps the puzzle unsolved.
        for (int i = 0; i < puzzle.meshes.length; i++) {
            if (isSwitchOff(i))
                solved = false;
        }
        if (solved) sound = R.raw.solve;
        if (sound > 0) playSound(sound);
        if (solved) complete();
    }
}
