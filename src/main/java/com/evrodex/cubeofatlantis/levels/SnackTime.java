/*
 * Touching only darkens faces; a face is lit across a pause instead. pause records the face turned
 * toward the viewer, and resume toggles that face through applyFace. The level completes once
 * every face is lit, and the star rating depends on the pause count and active time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class SnackTime extends PuzzleLevel {
    private int pauseCount;
    private int lastFace;

    public SnackTime(LevelController controller, Model puzzle, Level level) {
        super(controller, puzzle, level);
        this.pauseCount = 0;
        // -1 means no pause has recorded a face yet, so resume then changes nothing.
        this.lastFace = -1;
        addHints();
      }

    private void addHints() {
        LevelOption option = new LevelOption("Relax", "You look tired");
        option.setCondition(new SnackTimeLowCondition(this));
        hints.add(option);

        option = new LevelOption("Break", "Maybe you should go take a break for awhile");
        option.setCondition(new SnackTimeMidCondition(this));
        hints.add(option);

        option = new LevelOption("Leave me alone!", "Try leaving the cube alone.  Maybe it'll be more agreeable later");
        option.setCondition(new SnackTimeHighCondition(this));
        hints.add(option);

        option = new LevelOption("Turn out the lights", "Leave the dark side showing before you go away");
        option.setCondition(new SnackTimeMaxCondition(this));
        hints.add(option);
    }

    @Override
    public void onTileTouched(Mesh mesh) {
        // Every touch clears the touched face and plays wooosh; a touch never lights a face.
        this.setSwitchOff(this.puzzle.indexOf(mesh));
        this.playSound(R.raw.wooosh);
    }

    @Override
    public boolean isHintAvailable() {
        return getActiveSeconds(false) > 180 || getClicks(false) > 120;
    }

    @Override
    public void pause() {
        super.pause();
        // getStarRating reads the pause count.
        this.pauseCount++;
        Model model = this.puzzle;
        // The face turned toward the viewer at pause time is the one toggled on the next resume.
        this.lastFace = model.indexOf(model.facingMesh());
    }

    @Override
    public void resume() {
        super.resume();
        if(this.lastFace >= 0) {
            this.applyFace(lastFace);
        }

    }

    @Override
    public int getStarRating() {
        // For example, 6 pauses in 30 active seconds gives three stars, 6 pauses in 50 seconds
        // gives two, and a seventh pause drops the rating to one.
        if(pauseCount <= 6 && this.getActiveSeconds(true) < 35) return 3;
        if(pauseCount <= 6) return 2;
        return 1;
    }

    /**
     * A dark face is lit; a lit face is cleared. The solve sound replaces ding or
     * wooosh, and it plays before complete().
     */
    public void applyFace(int touched) {
        int sound;
        if(this.isSwitchOff(touched)) {
            sound = R.raw.ding;
            this.setSwitchOn(touched);
        } else {
            sound = R.raw.wooosh;
            this.setSwitchOff(touched);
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
}
