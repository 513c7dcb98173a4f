/*
 * Only face 0 makes progress: each touch on it lights one more face in the lit run, and a touch on
 * any other face clears them all. keyActive starts true and is cleared whenever the touched mesh
 * is the one turned toward the viewer. isSolved reports that flag rather than the lit state, and
 * the level completes once all faces are lit.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.TagLog;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class StayWithMe extends PuzzleLevel {
    private boolean keyActive;

    public StayWithMe(LevelController controller, Model puzzle, Level record) {
        super(controller, puzzle, record);
        this.keyActive = true;
        this.addHints();
    }

    private void addHints() {
        LevelOption option = new LevelOption("Key", "A single side of the Cube holds the key to this level.  Try to find it!");
        option.setCondition(new StayWithMeBothCondition(this));
        hints.add(option);

        option = new LevelOption("Persistence", "Stick with what you know works!  How'd you get the first face to light up?");
        option.setCondition(new StayWithMeSequenceCondition(this));
        hints.add(option);

        option = new LevelOption("Going Solo", "Sometimes it just takes one");
        option.setCondition(new StayWithMeHighCondition(this));
        hints.add(option);
    }

    @Override
    public void onTileTouched(Mesh mesh) {
        // Touching the facing face clears keyActive, and nothing sets it back.
        if(mesh == this.puzzle.facingMesh()) {
            this.keyActive = false;
        }
        TagLog.reset(3);
        TagLog.add(3, "Starting touch");
        int sound = R.raw.ding;
        if(this.puzzle.indexOf(mesh) == 0) {
            // Scanning down from face 4 means a face lit in this pass is never read again, so the
            // run grows by one per touch. With only face 0 lit, face 1 gets lit, whereas an upward
            // scan would also light faces 2 through 5.
            for(int q = 4; q >= 0; q--) {
                if(this.isSwitchOn(q)) {
                    this.setSwitchOn(q+1);
                }
            }
            this.setSwitchOn(0);
        } else {
            for(int q = 0; q < 6; q++) {
                this.setSwitchOff(q);
            }
            sound = R.raw.wooosh;
        }
        boolean solved = this.allSwitchesOn();
        if(solved) sound = R.raw.solve;
        if(sound > 0) this.playSound(sound);
        if(solved) this.complete();
        
    }

    @Override
    public boolean isHintAvailable() {
        return this.getActiveSeconds(false) > 180 || this.getClicks(false) > 100;
    }

    @Override
    public int getStarRating() {
        if (this.getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 12) return 3;
        // One star needs a wooosh and at least 16 active seconds, so no wooosh at 14 seconds gives
        // two stars.
        if (this.getSoundPlays(R.raw.wooosh) != 0 && getActiveSeconds(true) >= 16) return 1;
        return 2;
    }

    @Override
    public boolean isSolved() {
        return this.keyActive;
    }
}
