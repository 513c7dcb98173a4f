/*
 * Runs a color puzzle in which the current user's chosen color, parsed from the options, must end
 * up on every face. Outside color mode a touch toggles a face between dark and a randomly chosen
 * decoy color. Inside color mode a touch swaps a lit face between decoy and target and leaves dark
 * faces alone. touchStart() enters color mode when the folded angle is under 10 degrees and leaves
 * it above 20, clearing every face on exit, with at most one switch per 500 ms. The level
 * completes when every face holds the target color.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.SystemClock;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.RowsLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.util.Shuffler;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

/**
 * In this level every face has to be changed to the color of the symbol
 * the current user selected in the options.  Faces can only be changed to
 * that color while the angle is near zero.
 */
public class Polaris extends PuzzleLevel
{
    private boolean colorMode = false;
    /**
     * Uptime of the last mode switch; attempts within 500 ms of it are ignored.
     */
    private long lastModeSwitchTime;
    boolean matched = false;
    boolean wasAligned = false;
    private int targetColor;
    private int decoyColor;
    private RowsLayout symbols;

    /**
     * Create a new polaris puzzle level.
     *
     * @param context the level manager
     * @param puzzle the cube mesh
     * @param levelData
     */
    public Polaris(LevelController context, Model puzzle, Level levelData)
    {
        super(context, puzzle, levelData);
        addHints();

        symbols = new RowsLayout(context.getSymbolView());
        symbols.clear();
        // color must parse as an integer. It also indexes SymbolType.values() below.
        targetColor = Integer.parseInt(
            OptionsManager.getCurrentUser().color);

        // For a target in 1 to 4 the other three values fill this array in order; a target of 2
        // gives {1, 3, 4} before shuffling.
        Integer[] otherColors = {1, 2, 3};
        int index = 0;
        for (int i = 1; i <= 4; i++)
        {
            if (i != targetColor)
            {
                otherColors[index++] = i;
            }
        }
        Shuffler.shuffle(otherColors, 0.01, new Random());
        // The decoy is the first entry after shuffling, so it is always one of the values other
        // than the target.
        decoyColor = otherColors[0];
        // The overlay shows the symbol at the target's position in SymbolType's declared order.
        symbols.addSymbol(SymbolType.values()[targetColor]);

        lastModeSwitchTime = SystemClock.uptimeMillis();
    }

    /**
     * Add hints for the level.
     */
    private void addHints()
    {
        LevelOption squirrel = new LevelOption("Squirrel", "Look, over there!");
        squirrel.setCondition(new PolarisBrightCheck(this));
        hints.add(squirrel);
        LevelOption colors = new LevelOption("Colors", "Is that the " +
            "color you want?");
        colors.setCondition(new PolarisDarkCheck(this));
        hints.add(colors);
        LevelOption findingTheAnswer = new LevelOption("Finding the answer",
            "Carefully navigate this level's difficulties and you'll find " +
            "the answer");
        findingTheAnswer.setCondition(new PolarisMaxCheck(this));
        hints.add(findingTheAnswer);
        LevelOption solution = new LevelOption(createCondition(180),
           "Solution", "Polaris can change colors but not create them");
        hints.add(solution);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void touchStart(float angle, float x, float y)
    {
        super.touchStart(angle, x, y);
        // A switch within 500 ms of the last one is ignored whatever the angle.
        if (SystemClock.uptimeMillis() > (lastModeSwitchTime + 500))
        {
            // Folds the angle to its distance from zero, so 350 degrees counts as 10.
            if (angle > 180)
            {
                angle = 360 - angle;
            }
            if (colorMode)
            {
                // The gap between the 10-degree entry and 20-degree exit thresholds keeps small
                // angle changes from toggling the mode back and forth.
                if (angle > 20)
                {
                    // Exiting color mode
                    for (int i = 0; i < puzzle.meshCount(); i++)
                    {
                        // Leaving color mode wipes every color, so target faces set in this mode
                        // are lost if the angle drifts past 20 before the level is solved.
                        puzzle.setSwitchState(i, 0);
                    }
                    colorMode = false;
                    lastModeSwitchTime = SystemClock.uptimeMillis();
                    playSound(R.raw.wooosh);
                }
            }
            else
            {
                if (angle < 10)
                {
                    colorMode = true;
                    wasAligned = true;
                    lastModeSwitchTime = SystemClock.uptimeMillis();
                    playSound(R.raw.ding);
                }
            }
        }
    }

    @Override
    public void onTileTouched(Mesh tile)
    {
        if (colorMode)
        {
            // Dark faces cannot be colored in color mode; they have to be lit with the decoy
            // first.
            if (puzzle.getSwitchState(puzzle.indexOf(tile)) != 0)
            {
                // Tile has a color set, replace with decoy or correct based
                // on the current color of the tile.
                if (puzzle.getSwitchState(puzzle.indexOf(tile)) == decoyColor)
                {
                    // Records that the target color was placed at least once.
                    puzzle.setSwitchState(puzzle.indexOf(tile), targetColor);
                    matched = true;
                }
                else
                {
                    // Tile has the correct color set.
                    puzzle.setSwitchState(puzzle.indexOf(tile), decoyColor);
                }
            }
        }
        else
        {
            // Outside color mode only the decoy can be created, so reaching the target needs both
            // modes in turn.
            if (puzzle.getSwitchState(puzzle.indexOf(tile)) == 0)
            {
                puzzle.setSwitchState(puzzle.indexOf(tile), decoyColor);
            }
            else
            {
                puzzle.setSwitchState(puzzle.indexOf(tile), 0);
            }
        }
        // Any face not equal to the target keeps the level unsolved, dark faces included.
        boolean solved = true;
        for (int i = 0; i < puzzle.meshCount(); i++)
        {
            if (puzzle.getSwitchState(i) != targetColor)
            {
                solved = false;
            }
        }
        int soundEffect;
        if (solved)
        {
            soundEffect = R.raw.solve;
        }
        else
        {
            soundEffect = R.raw.click;
        }
        if (soundEffect > 0)
        {
            playSound(soundEffect);
        }
        if (solved)
        {
            complete();
        }
    }

    @Override
    public boolean isHintAvailable()
    {
        // Hints unlock after more than 180 active seconds or more than 120 clicks.
        return ((getActiveSeconds(false) > 180) || (getClicks(false) > 120));
    }

    @Override
    public int getStarRating()
    {
        int hintCount;
        // 3 stars need at most 12 clicks and under 25 seconds; at most 14 clicks and under 45
        // seconds give 2; anything else gives 1.
        if ((getClicks(true) <= 12) && (getActiveSeconds(true) < 25))
        {
            hintCount = 3;
        }
        else if ((getClicks(true) <= 14) && (getActiveSeconds(true) < 45))
        {
            hintCount = 2;
        }
        else
        {
            hintCount = 1;
        }
        return hintCount;
    }

    @Override
    public SymbolProvider getOverlay()
    {
        return symbols;
    }
}
