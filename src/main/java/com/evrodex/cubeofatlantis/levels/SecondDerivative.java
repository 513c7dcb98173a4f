/*
 * Shaking the phone, not touching, toggles whichever face is turned toward the viewer. Readings
 * passed to touchMove feed a ShakeDetector, which calls onShake. Each shake plays ding if the face
 * ends lit or wooosh if it ends dark, and the level completes once every face is lit. The star
 * rating counts wooosh plays.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.movement.ShakeDetector;
import com.evrodex.movement.ShakeListener;
import com.evrodex.render.Model;

public class SecondDerivative extends PuzzleLevel implements ShakeListener {
    private ShakeDetector shakeDetector;

    public SecondDerivative(LevelController controller, Model puzzle, Level level) {
        super(controller, puzzle, level);
        addHints();
        // The detector gets this level as its listener, so each shake it finds in the readings
        // from touchMove arrives as a call to onShake.
        this.shakeDetector = new ShakeDetector(this);
    }

    private void addHints() {
        LevelOption option;

        option = new LevelOption("The obvious", "Touching faces doesn't seem to do anything");
        option.setCondition(new SecondDerivativeLowCondition(this));
        hints.add(option);

        option = new LevelOption("What else?", "What else can you do, besides touching the cube, to get it to respond?");
        option.setCondition(new SecondDerivativeBalancedCondition(this));
        hints.add(option);

        option = new LevelOption("Do it again", "What did you do to get that face to change?");
        option.setCondition(new SecondDerivativeRisingCondition(this));
        hints.add(option);

        option = new LevelOption("Try this", "It might be a good idea to freak out...just don't hurt the phone!");
        option.setCondition(new SecondDerivativePeakCondition(this));
        hints.add(option);
    }

    @Override
    public void onShake() {
        // Once complete() has run, later shakes change nothing and play no sound.
        if(!completed) {
            countClick();
            Model model = this.puzzle;
            int index = model.indexOf(model.facingMesh());
            toggleSwitch(index);
            // The sound is chosen after toggleSwitch, so it reflects the face's state after this
            // shake.
            int sound = isSwitchOn(index) ? R.raw.ding : R.raw.wooosh;

            // The level completes only when the count of lit faces equals meshCount, such as 6 of
            // 6, and then the solve sound replaces ding.
            int count = 0;
            for (int i = 0; i < model.meshCount(); i++) {
                if (isSwitchOn(i)) count++;
            }
            if (count == model.meshCount()) {
                complete();
                sound = R.raw.solve;
            }

            if (sound > 0) {
                this.playSound(sound);
            }
        }
    }

    @Override
    public void touchMove(float x, float y, float z) {
        this.shakeDetector.update(x, y, z);
    }

    @Override
    public boolean isHintAvailable() {
        return getActiveSeconds(false) > 120;
    }

    @Override
    public int getStarRating() {
        // Three stars when no shake ever left a face dark. One star needs more than two woooshes
        // and at least 25 active seconds, so 3 woooshes at 20 seconds still gives two stars.
        if (this.getSoundPlays(R.raw.wooosh) == 0) return 3;
        if (this.getSoundPlays(R.raw.wooosh) > 2 && getActiveSeconds(true) >= 25) return 1;
        return 2;
    }
}
