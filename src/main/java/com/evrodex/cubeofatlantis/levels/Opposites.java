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

    public Opposites(LevelController e, Model p, Level d){
        super(e, p, d);
        e.resume();
        addTasks();
    }

    private void addTasks() {
        LevelOption warning = new LevelOption(
                "Watch",
                "Pay attention to everything that happens when you click"
        );
        warning.setCondition(new OppositesLowCheck(this));
        options.add(warning);
        LevelOption oppositeClick = new LevelOption(
                "Opposites",
                "Opposite sides of the Cube seem to be connected"
        );
        oppositeClick.setCondition(new OppositesHighCheck(this));
        options.add(oppositeClick);
    }

    @Override
    public void onTileTouched(Mesh tile) {
        int sound = R.raw.click;

        int tileAt = puzzle.indexOf(tile);

        // Touching either face of a pair advances its shared counter: 1 lights the first face, 2
        // the second, 3 both, 0 neither. Both are switched off first so only the counter decides.
        if (tileAt == 0
                || tileAt == 2) {
            pairAClicks += 1;
            if (pairAClicks == 4) pairAClicks = 0;
            turnOff(0);
            turnOff(2);
            if (pairAClicks == 1 || pairAClicks == 3) turnOn(0);
            if (pairAClicks == 2 || pairAClicks == 3) turnOn(2);
        }

        if (tileAt == 1
                || tileAt == 3) {
            pairBClicks += 1;
            if (pairBClicks == 4) pairBClicks = 0;
            turnOff(1);
            turnOff(3);
            if (pairBClicks == 1 || pairBClicks == 3) turnOn(1);
            if (pairBClicks == 2 || pairBClicks == 3) turnOn(3);
        }

        if (tileAt == 4
                || tileAt == 5) {
            pairCClicks += 1;
            if (pairCClicks == 4) pairCClicks = 0;
            turnOff(4);
            turnOff(5);
            if (pairCClicks == 1 || pairCClicks == 3) turnOn(4);
            if (pairCClicks == 2 || pairCClicks == 3) turnOn(5);
        }

        // Solved only when all three counters are at 3, e.g. three touches on each pair with no
        // fourth.
        boolean solved = allOn();
        if (solved) {
            sound = R.raw.solve;
        }
        if (sound > 0) playSound(sound);
        if (solved) complete();
    }

    @Override
    public boolean isFailed() {
        // This level never fails.
        return false;
    }

    @Override
    public void markHintsShown() {
        super.markHintsShown();
    }

    @Override
    public int getHintCount() {
        // Three hints with at most 9 click sounds in under 20 seconds.
        return soundCount(R.raw.click) <= 9
                && elapsedSeconds(true) < 20
                ? 3 : soundCount(R.raw.wooosh) <= 15
                && elapsedSeconds(true) < 40
                ? 2 : 1;
    }


}
