/*
 * Faces must be lit in index order. A touch lights its face only if that face is dark and it is
 * face 0 or the face before it is lit; any other touch clears every face. The level completes once
 * all faces are lit, and the star rating counts the resets, each signalled by wooosh.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

public class SortOf extends PuzzleLevel {
    public SortOf(LevelController controller, Model puzzle, Level data) {
        super(controller, puzzle, data);
        addHints();
    }

    private void addHints() {
        LevelOption option = new LevelOption("The Basics", "There's a simple path you need to follow");
        option.setCondition(new SortOfLowCondition(this));
        hints.add(option);

        option = new LevelOption("You Know This", "You can get face 1 to light up pretty easily, right?");
        option.setCondition(new SortOfMidCondition(this));
        hints.add(option);

        option = new LevelOption("A Goal", "Now focus on lighting up face 2.. the rest is easy as pie!");
        option.setCondition(new SortOfHighCondition(this));
        hints.add(option);
        
    }

    @Override
    public void onTileTouched(Mesh mesh) {
        int sound;
        int index = puzzle.indexOf(mesh);
        // The mesh must be a TexturedMesh or the cast throws ClassCastException. With faces 0 and
        // 1 lit, touching 2 lights it, while touching 4, or touching face 1 again, clears
        // everything.
        boolean canLight = this.isSwitchOff((TexturedMesh) mesh) && (
                (index == 0) ||
                this.isSwitchOn(index-1));
        if(!canLight) {
            for(int i = 0; i < this.puzzle.meshes.length; i++) {
                this.setSwitchOff(i);
            }
            sound = R.raw.wooosh;
        } else {
            this.setSwitchOn(index);
            sound = R.raw.ding;
        }
        boolean solved = this.allSwitchesOn();
        if(solved) {
            sound = R.raw.solve;
        }
        if(sound > 0) {
            this.playSound(sound);
        }
        if(solved) {
            this.complete();
        }
    }

    @Override
    public boolean isHintAvailable() {
        return this.getActiveSeconds(false) > 60 || this.getClicks(false) > 30;
    }

    @Override
    public int getStarRating() {
        // Three stars need no reset and under 15 active seconds. Two stars allow up to two resets
        // under 40 seconds.
        if (this.getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 15) return 3;
        if (this.getSoundPlays(R.raw.wooosh) <= 2 && getActiveSeconds(true) < 40) return 2;
        return 1;
    }
}
