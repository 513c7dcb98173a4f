/*
 * Runs a level whose progress outlives the level itself: the lit faces, the number of wrong
 * touches and the number of starts are kept as int tags on levelEntry. The constructor counts one
 * more start and relights every face whose tag is 1, so restarting keeps progress. Each touch
 * toggles a face and writes its new state to its tag. Solving clears the face tags and the start
 * count.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.math.Quaternion;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class Immovable extends PuzzleLevel
{
    private int wrongCount;
    /**
     * Starts counted since the last solve, including this one; isSolved reports true only while
     * this is at most 3.
     */
    private int startCount;

    public Immovable(LevelController controller, Model model, Level level)
    {
        super(controller, model, level);

        wrongCount = 0;
        startCount = 0;


        wrongCount = levelEntry.getIntTag("wrong", 0);
        startCount = levelEntry.getIntTag("start", 0);
        startCount++;
        levelEntry.putIntTag("start", startCount);

        // Faces 0 to 5 are restored from the tags named Immovable0 to Immovable5.
        for (int idx = 0; idx < 6; idx++)
        {
            int val = levelEntry.getIntTag("Immovable" + Integer.toString(idx), 0);

            if (val == 1)
            {
                this.setSwitchOn(idx);
            }
        }

        addHints();
    }

    private void addHints()
    {
        LevelOption hint1;
        LevelOption hint2;
        LevelOption hint3;

        hint1 = new LevelOption("Dark Side", "The cube has to move somehow before you can light up the dark side.");
        hint1.setCondition(new ImmovableEasyCondition(this));
        hints.add(hint1);

        hint2 = new LevelOption("Once Before", "The cube did move once before in this level.  Just make that happen again.");
        hint2.setCondition(new ImmovableMediumCondition(this));
        hints.add(hint2);

        hint3 = new LevelOption("Again", "Why don't you try restarting this level and playing it again...");
        hint3.setCondition(new ImmovableHardCondition(this));
        hints.add(hint3);

        LevelOption hint4 = new LevelOption("Memory", "Do the illuminated sides of the cube change when you restart?");
        hint4.setCondition(new ImmovableExpertCondition(this));
        hints.add(hint4);
    }

    /**
     * Empty, so this level adds nothing of its own when a selection starts.
     */
    @Override
    public void onSelect(Quaternion orientation)
    {
    }

    @Override
    public void onTileTouched(Mesh mesh)
    {
        int sound = 0;

        int index = puzzle.indexOf(mesh);
        boolean success = false;

        // A result below 1 marks the touch as wrong. The face's tag is then cleared and the wrong
        // count is saved at once, so both survive a restart.
        boolean incorrect = toggleSwitch(index) < 1;

        if (incorrect)
        {
            levelEntry.putIntTag("Immovable" + Integer.toString(index), 0);

            wrongCount++;
            levelEntry.putIntTag("wrong", wrongCount);

            sound = R.raw.wooosh;
        }
        else
        {
            levelEntry.putIntTag("Immovable" + Integer.toString(index), 1);

            sound = R.raw.ding;
        }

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
            // Clears the saved faces and the start count, so a later play begins with every face
            // dark.
            for (int idx = 0; idx < 6; idx++)
            {
                levelEntry.putIntTag("Immovable" + Integer.toString(idx), 0);
            }

            levelEntry.putIntTag("wrong", wrongCount);
            levelEntry.putIntTag("start", 0);

            this.complete();
        }
    }

    /**
     * Empty, so this level adds nothing of its own when a selection ends.
     */
    @Override
    public void onDeselect(Quaternion orientation)
    {
    }

    @Override
    public boolean isHintAvailable()
    {
        return getActiveSeconds(false) > 180 || getClicks(false) > 120;
    }

    @Override
    public int getStarRating()
    {
        // wrongCount is read from its tag at construction, so wrong touches from earlier starts
        // lower the rating too: 0 gives 3 stars and 1 gives 2.
        return wrongCount == 0 ? 3 : wrongCount <= 1 ? 2 : 1;
    }

    @Override
    public boolean isSolved()
    {
        return startCount <= 3;
    }
}
