/*
 * Runs a level where each face holds a color state and touching a face advances it to the next
 * color, wrapping at the model's color count. The constructor deals the states {0, 0, 1, 2, 3, 4}
 * to the six faces in shuffled order, so the cube never starts all one color. After each touch the
 * level completes as soon as every face shares one state. colorMatched records whether that shared
 * state is the current user's color and is not 1.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.util.Shuffler;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.util.Random;

/**
 * In this level every face of the cube has to be painted the same color.
 * Touching a face cycles it to the next color.
 */
public class Rainbow extends PuzzleLevel
{
    /**
     * Set only on a win whose common color equals the user's color and is not 1; isSolved()
     * reports it.
     */
    private boolean colorMatched = false;

    public Rainbow(LevelController context, Model puzzle, Level levelData)
    {
        super(context, puzzle, levelData);
        addHints();

        Random r = new Random();
        // Two faces share state 0 and the rest are distinct, which expects exactly six faces.
        Integer[] colorValues = {0, 0, 1, 2, 3, 4};
        Shuffler.shuffle(colorValues, 0.01, r);
        for (int i = 0; i < colorValues.length; i++)
        {
            this.puzzle.setSwitchState(i, colorValues[i]);
        }
    }

    /**
     * Add game hints.
     */
    private void addHints()
    {
        LevelOption rules = new LevelOption("The Basics", "Do you see any " +
            "patterns when touching faces?");
        rules.setCondition(new RainbowLowCheck(this));
        hints.add(rules);
        LevelOption goal = new LevelOption("The Goal", "What do " +
            "you think is the goal of this level?");
        goal.setCondition(new RainbowMidCheck(this));
        hints.add(goal);
        LevelOption artist = new LevelOption("Artist", "You're an " +
            "artist.  Try to paint the Cube!");
        artist.setCondition(new RainbowHighCheck(this));
        hints.add(artist);
        LevelOption solution = new LevelOption("Make it Easy", "Pick a " +
            "color and go for it!");
        solution.setCondition(new RainbowMaxCheck(this));
        hints.add(solution);
    }

    @Override
    public void onTileTouched(Mesh tile)
    {
        paint((TexturedMesh) tile);

        boolean solved = true;
        int soundEffect = R.raw.click;
        // Comparing each face with the one before it shows all are equal when no pair differs.
        for (int i = 1; i < puzzle.meshCount(); i++)
        {
            if (puzzle.getSwitchState(i - 1) != puzzle.getSwitchState(i))
            {
                solved = false;
            }
        }
        if (solved)
        {
            soundEffect = R.raw.solve;
            // The user's color must parse as an integer; a uniform cube in state 1 never counts as
            // matched.
            if ((puzzle.getSwitchState(0) ==
                 Integer.parseInt(OptionsManager.getCurrentUser().color))
                && (puzzle.getSwitchState(0) != 1))
            {
                colorMatched = true;
            }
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

    /**
     * Paint the tapped face.
     *
     * @param tile the tapped tile.
     */
    public void paint(TexturedMesh tile)
    {
         nextColor(puzzle.indexOf(tile));
    }

    @Override
    public boolean isHintAvailable()
    {
        // Hints unlock after more than 180 active seconds or more than 150 clicks.
        return ((getActiveSeconds(false) > 180) || (getClicks(false) > 150));
    }

    @Override
    public int getStarRating()
    {
        int hints;

        // At most 11 clicks gives 3 stars whatever the time; at most 14 clicks under 40 seconds
        // gives 2; otherwise 1.
        if (getClicks(true) <= 11)
        {
            hints = 3;
        }
        else if ((getClicks(true) <= 14) && (getActiveSeconds(true) < 40))
        {
            hints = 2;
        }
        else
        {
            hints = 1;
        }
        return hints;
    }

    @Override
    public boolean isSolved()
    {
        return (colorMatched);
    }

    /**
     * Rotate to the next spectrum color on the indicated tile.
     *
     * @param index the tile to paint.
     */
    public void nextColor(int index)
    {
        // The modulo wraps the last color back to 0; with a color count of 5, state 4 becomes 0.
        int newColor = puzzle.getSwitchState(index) + 1;
        newColor = newColor % puzzle.colorCount();
        puzzle.setSwitchState(index, newColor);
    }
}
