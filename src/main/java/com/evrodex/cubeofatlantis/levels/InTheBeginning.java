/*
 * Runs the introductory level. Each touch toggles a face, and the level completes once all faces
 * are lit. A band overlay on the controller's symbol view shows the instructions symbol the whole
 * time. A wrong toggle plays a wooosh and any other toggle a ding, and the solve sound replaces
 * either on the final touch. The overlay is built and filled in the constructor and cleared again
 * on exit.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.layout.BandLayout;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.TagLog;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

//region Class: InTheBeginning

@SuppressWarnings("unused")
public class InTheBeginning extends PuzzleLevel
{
    //region Fields

    private BandLayout overlay;
    /**
     * Symbol shown in the overlay for the whole level; only the constructor reads it.
     */
    private SymbolType mode = SymbolType.MENUINSTRUCTIONS;

    //endregion

    //region Constructor: InTheBeginning

    public InTheBeginning(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        controller.resume();

        //region Initialize instructional overlay

        overlay = new BandLayout(controller.getSymbolView());

        //endregion

        //region Add hints to the level

        this.addHints();

        //endregion

        overlay.clear();
        // Clearing first leaves exactly this one symbol in the band.
        overlay.addSymbol(mode);
    }

    //endregion

    //region Method: addHints

    private void addHints()
    {
        LevelOption hint;

        hint = new LevelOption("Get started", "Try playing with the cube");
        hint.setCondition(new InTheBeginningEasyCondition(this));
        hints.add(hint);

        hint = new LevelOption("Move it", "You can touch and drag the cube to rotate it");
        hint.setCondition(new InTheBeginningMediumCondition(this));
        hints.add(hint);

        hint = new LevelOption("Touch it", "You can sometimes touch the faces of the cube to get something to happen");
        hint.setCondition(new InTheBeginningHardCondition(this));
        hints.add(hint);

        // The last two hints use createCondition with 90 and 120 rather than a condition object of
        // their own.
        hints.add(new LevelOption(createCondition(90), "Big hint", "One sound means you're making progress, the other means you're making mistakes"));
        hints.add(new LevelOption(createCondition(120), "Solution", "Click on each face to light it up.  Illuminate all the faces to solve the level."));
    }

    //endregion

    //region Method: onTileTouched

    @Override
    public void onTileTouched(Mesh mesh)
    {
        TagLog.reset(3);

        TagLog.add(3, "Starting touch");

        int sound = 0;

        int index = puzzle.indexOf(mesh);
        boolean success = false;

        // A toggleSwitch result below 1 counts as a wrong touch and plays the wooosh.
        boolean incorrect = toggleSwitch(index) < 1;

        if (incorrect)
        {
            sound = R.raw.wooosh;
        }
        else
        {
            sound = R.raw.ding;
        }

        // The solve sound overrides the touch sound, and complete runs only after that sound has
        // been played.
        success = allSwitchesOn();

        if (success)
        {
            sound = R.raw.solve;
        }

        if (sound > 0)
        {
            playSound(sound);
        }

        if (success)
        {
            this.complete();
        }
    }

    //endregion

    //region Method: isHintAvailable

    @Override
    public boolean isHintAvailable()
    {
        // Always false, so here the time and click counts never make a hint available, unlike in
        // the other levels.
        return false;
    }

    //endregion

    //region Method: onLevelExit

    @Override
    public void onLevelExit()
    {
        super.onLevelExit();

        // Removes the instructions symbol when the level is left, after the base class has run its
        // own exit steps.
        overlay.clear();
    }

    //endregion

    //region Method: getStarRating

    @Override
    public int getStarRating()
    {
        // Same shape as the other timed ratings but tighter: no wooosh within 15 seconds gives 3,
        // and at most one wooosh within 40 seconds gives 2.
        return getSoundPlays(R.raw.wooosh) == 0 && this.getActiveSeconds(true) < 15 ? 3 :
               getSoundPlays(R.raw.wooosh) <= 1 && this.getActiveSeconds(true) < 40 ? 2 : 1;
    }

    //endregion

    //region Method: getOverlay

    @Override
    public SymbolProvider getOverlay()
    {
        return overlay;
    }

    //endregion
}

//endregion
