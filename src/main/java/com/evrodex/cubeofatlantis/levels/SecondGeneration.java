/*
 * Each touch toggles the face touched two touches earlier, not the face just touched. currentFace
 * and previousFace form a two-step history that shifts on every touch. stillRelated is cleared for
 * good when a touch repeats the last index or lands next to it, and isSolved reports that flag
 * rather than the lit state. The level completes once every face is lit.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class SecondGeneration extends PuzzleLevel {
    private boolean stillRelated;
    private int lastTouched;
    private int currentFace, previousFace;

    public SecondGeneration(LevelController controller, Model puzzle, Level record) {
        super(controller, puzzle, record);
        // -1 marks an empty history slot, so the first two touches toggle nothing. For example,
        // touching 2, 5 and then 1 toggles face 2 on the third touch.
        this.currentFace = this.previousFace = -1;
        this.stillRelated = true;
        // lastTouched holds the previous touched index. Starting at 10 means a first touch on
        // faces 0 to 8 cannot count as related.
        this.lastTouched = 10;
        addHints();
    }

    private void addHints() {
        LevelOption option = new LevelOption("Not so Simple", "Is there any relationship between the face you touch and the face that illuminates?");
        option.setCondition(new SecondGenerationLowCondition(this));
        hints.add(option);

        option = new LevelOption("Children", "Is there a connection between faces you've previously touched and which faces light up?");
        option.setCondition(new SecondGenerationHighCondition(this));
        hints.add(option);

        option = new LevelOption("Grandchildren", "Those little rugrats are always two steps behind you");
        option.setCondition(new SecondGenerationMaxCondition(this));
        hints.add(option);
    }

    @Override
    public void onTileTouched(Mesh mesh) {
        int sound = R.raw.click;
        int touched = this.puzzle.indexOf(mesh);
        // Touching the same index again or a neighbouring one, such as 3 after 4, clears
        // stillRelated, and nothing sets it back.
        if(touched == lastTouched + 1 || touched == lastTouched - 1 || touched == lastTouched) {
            this.stillRelated = false;
        }
        lastTouched = touched;
        if(previousFace >=0 && this.isSwitchOff(previousFace)) {
            this.setSwitchOn(previousFace);
            sound = R.raw.ding;
        } else if(previousFace >=0) {
            this.setSwitchOff(previousFace);
            sound = R.raw.wooosh;
        }

        // The shift must come after the toggle above, which reads the face from two touches back
        // before it is overwritten.
        this.previousFace = currentFace;
        this.currentFace = touched;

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
        // Three stars need no wooosh and under 18 active seconds. Two stars allow one wooosh under
        // 40 seconds, so one wooosh at 20 seconds gives two.
        if (this.getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 18) return 3;
        if (this.getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 40) return 2;
        return 1;
    }

    @Override
    public boolean isSolved() {
        return this.stillRelated;
    }
}
