/*
 * Runs a colour-matching level. Each round deals two faces of each of three states in shuffled
 * order and picks one state as the target, shown as a symbol in a rows overlay. Touching a face
 * advances every other face through rotateFace, and then the faces are checked against the target.
 * The level completes only when all six match; any other touch plays a click.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.layout.RowsLayout;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.util.Shuffler;

import java.util.Random;

//region Class: Influence

@SuppressWarnings("unused")
public class Influence extends PuzzleLevel
{
    //region Fields

    private RowsLayout view;
    /**
     * Target state, from 1 to 3. It is also the index into SymbolType.values() for the symbol
     * shown, so index 0 is never shown.
     */
    private int targetMode;
    /**
     * Number of faces matching targetMode, which is 0 at the start of each touch. It reaches 6
     * only when every face matches.
     */
    private int matchCount;

    //endregion

    //region Constructor: Influence

    public Influence(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        this.addHints();

        view = new RowsLayout(controller.getSymbolView());

        setUpRound();
    }

    //endregion

    //region Method: addHints

    private void addHints()
    {
        LevelOption hint;

        hint = new LevelOption("Cause and Effect", "When you touch one face, what happens to every other face?");
        hint.setCondition(new InfluenceCauseListener(this));
        hints.add(hint);

        hint = new LevelOption("Uniform", "You're trying to make it all one color");
        hint.setCondition(new InfluenceUniformListener(this));
        hints.add(hint);

        hint = new LevelOption("Process", "Position the cube to see three faces.  Try solving that half first.  Then flip it over and try to solve the other half.");
        hint.setCondition(new InfluenceProcessListener(this));
        hints.add(hint);
    }

    //endregion

    //region Method: setUpRound

    private void setUpRound()
    {
        view.clear();
        Random rand = new Random();

        matchCount = 0;
        // nextInt(3) gives 0 to 2, so the target is 1, 2 or 3.
        targetMode = rand.nextInt(3) + 1;

        // Two of each state, so the starting board always holds all three states and never a
        // single colour.
        Integer values[] = {1, 1, 2, 2, 3, 3};
        Shuffler.shuffle(values, .01, new Random());

        for (int q = 0; q < values.length; q++)
        {
            puzzle.setSwitchState(q, values[q]);
        }

        SymbolType choices[] = SymbolType.values();

        view.addSymbol(choices[targetMode]);
    }

    //endregion

    //region Method: onTileTouched

    @Override
    public void onTileTouched(Mesh mesh)
    {
        // The touched face keeps its state; only the other faces change.
        int index = puzzle.indexOf(mesh);

        // Rotate all other faces
        for (int q = 0; q < 6; q++)
        {
            if (q != index)
            {
                rotateFace(q);
            }
        }

        // Count matches
        for (int q = 0; q < 6; q++)
        {
            if (puzzle.getSwitchState(q) == targetMode)
            {
                matchCount++;
            }
            else
            {
                // At the first face that differs, the count drops to 0 and q = 6 ends the loop. So
                // matchCount == 6 below means all faces hold the target.
                matchCount = 0;
                q = 6;
            }
        }

        playSound(matchCount == 6 ? R.raw.solve : R.raw.click);

        if (matchCount == 6)
        {
            this.complete();
        }
    }

    //endregion

    //region Method: isHintAvailable

    @Override
    public boolean isHintAvailable()
    {
        return getActiveSeconds(false) > 180 || getClicks(false) > 120;
    }

    //endregion

    //region Method: getStarRating

    @Override
    public int getStarRating()
    {
        // The star rating depends on time only: under 30 active seconds gives 3, under 90 gives 2.
        return getActiveSeconds(true) < 30 ? 3 :
               getActiveSeconds(true) < 90 ? 2 : 1;
    }

    //endregion

    //region Method: rotateFace

    public void rotateFace(int index)
    {
        // Steps a face to its next state, wrapping by colorCount().
        int next = (puzzle.getSwitchState(index) + 1) % puzzle.colorCount();

        // Keeps states in 1..3: with a colorCount() of 5, state 3 becomes 4 and is then mapped to
        // 1.
        next = next == 0 || next == 4 ? 1 : next;

        puzzle.setSwitchState(index, next);
    }

    //endregion

    //region Method: getOverlay

    @Override
    public SymbolProvider getOverlay()
    {
        return view;
    }

    //endregion
}

//endregion
