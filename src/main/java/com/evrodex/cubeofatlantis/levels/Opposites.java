/*
 * Links each face to its opposite: faces 0 and 2, 1 and 3, and 4 and 5 each share one click
 * counter. Each touch advances its pair's counter modulo 4 and sets both switches again from it,
 * and the level completes once all six are on.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class Opposites extends PuzzleLevel {

    // Click count (modulo 4) on each pair of opposite faces A, B, C
    private int pairAClicks = 0;
    private int pairBClicks = 0;
    private int pairCClicks = 0;

    public Opposites(LevelController controller, Model model, Level level){
        super(controller, model, level);
        controller.resume();
        addTasks();
    }

    private void addTasks() {
        LevelOption warning = new LevelOption(
                "Watch",
                "Pay attention to everything that happens when you click"
        );
        warning.setCondition(new OppositesLowCheck(this));
        hints.add(warning);
        LevelOption oppositeClick = new LevelOption(
                "Opposites",
                "Opposite sides of the Cube seem to be connected"
        );
        oppositeClick.setCondition(new OppositesHighCheck(this));
        hints.add(oppositeClick);
    }

    @Override
    public void onTileTouched(Mesh tile) {
        int sound = R.raw.click;

        int tileAt = puzzle.indexOf(tile);

        // A tileAt outside 0 to 5 matches no pair and changes nothing.
        if (tileAt == 0
                || tileAt == 2) {
            pairAClicks += 1;
            if (pairAClicks == 4) pairAClicks = 0;
            setSwitchOff(0);
            setSwitchOff(2);
            // Counter 1 lights the first face, 2 the second, 3 both and 0 neither, so each pair
            // needs three touches (or seven, eleven, ...) to be fully lit.
            if (pairAClicks == 1 || pairAClicks == 3) setSwitchOn(0);
            if (pairAClicks == 2 || pairAClicks == 3) setSwitchOn(2);
        }

        if (tileAt == 1
                || tileAt == 3) {
            pairBClicks += 1;
            if (pairBClicks == 4) pairBClicks = 0;
            setSwitchOff(1);
            setSwitchOff(3);
            if (pairBClicks == 1 || pairBClicks == 3) setSwitchOn(1);
            if (pairBClicks == 2 || pairBClicks == 3) setSwitchOn(3);
        }

        if (tileAt == 4
                || tileAt == 5) {
            pairCClicks += 1;
            if (pairCClicks == 4) pairCClicks = 0;
            setSwitchOff(4);
            setSwitchOff(5);
            if (pairCClicks == 1 || pairCClicks == 3) setSwitchOn(4);
            if (pairCClicks == 2 || pairCClicks == 3) setSwitchOn(5);
        }

        boolean solved = allSwitchesOn();
        if (solved) {
            sound = R.raw.solve;
        }
        if (sound > 0) playSound(sound);
        if (solved) complete();
    }

    @Override
    public boolean isHintAvailable() {
        // Hints are never offered.
        return false;
    }

    @Override
    public void onLevelExit() {
        super.onLevelExit();
    }

    @Override
    public int getStarRating() {
        // The solving touch plays solve rather than click, so a perfect nine-touch run counts
        // eight clicks. Three stars need at most nine clicks and under 20 seconds; two need at
        // most fifteen and under 40 seconds.
        return getSoundCount(R.raw.click) <= 9
                && getElapsedSeconds(true) < 20
                ? 3 : getSoundCount(R.raw.click) <= 15
                && getElapsedSeconds(true) < 40
                ? 2 : 1;
    }


}
