package com.evrodex.cubeofatlantis.levels;

import com.evrodex.math.Quaternion;
import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.movement.OrientationFilter;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

/**
 * The cube's rotation follows the phone's filtered orientation. Touching faces drives the
 * lighting.
 */
public class Static extends PuzzleLevel {
    private OrientationFilter orientationFilter;
    
    public Static(LevelController controller, Model puzzle, Level level) {
        super(controller, puzzle, level);
        addHints();
        this.orientationFilter = new OrientationFilter(0.008, 0.008);
    }

    private void addHints() {
        LevelOption option;

        option = new LevelOption("Motion", "What does moving the phone do to the cube?");
        option.setCondition(new StaticCondition(this));
        hints.add(option);
    }

    @Override
    public void touchMove(float x, float y, float z) {
        // The base handling runs first. The cube rotation is then overwritten from the filter.
        super.touchMove(x, y, z);
        Quaternion phoneRotation = this.orientationFilter.filter(x, y, z);
        // The conjugate of a unit quaternion is its inverse rotation, so the cube turns opposite
        // to the phone.
        this.puzzle.setRotation(phoneRotation.conjugate());
    }

    @Override
    public void touchEnd(float x, float y, float z) {
        // Raw rates only feed the filter. The cube rotation is set in touchMove.
        this.orientationFilter.updateRates(x, y, z);
    }

    @Override
    public void onTileTouched(Mesh mesh) {
        int sound;
        // A positive result from toggleSwitch is treated as the face being lit.
        if(this.toggleSwitch(this.puzzle.indexOf(mesh)) > 0) {
            sound = R.raw.ding;
        } else {
            sound = R.raw.wooosh;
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
    public void onSelect(Quaternion selectRotation) {
    }

    @Override
    public void onDeselect(Quaternion returnRotation) {
    }

    @Override
    public boolean isHintAvailable() {
        return this.getActiveSeconds(false) > 180 || this.getClicks(false) > 120;
    }


    @Override
    public int getStarRating() {
        if (this.getSoundPlays(R.raw.wooosh) == 0 && getActiveSeconds(true) < 15) return 3;
        if (this.getSoundPlays(R.raw.wooosh) <= 1 && getActiveSeconds(true) < 40) return 2;
        return 1;
    }

    @Override
    public boolean isTimed() {
        // This level is never timed.
        return false;
    }
}
