/*
 * Each face has a hidden symbol and a target state, and the puzzle is solved by cycling every
 * face's switch state to its target. The constructor shuffles symbol and target pairs. A repeating
 * tick on the main handler shows, in the indicator returned as the overlay, the symbol of the face
 * turned toward the viewer. Touches advance a face's state and track whether targets were reached
 * in non-decreasing order, which isSolved reports. pause stops the tick and resume restarts it.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.layout.RowsLayout;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

import java.util.Random;

public class Secret extends PuzzleLevel {
    private SymbolType[] colors = new SymbolType[] {
        SymbolType.BLUE,
        SymbolType.GREEN,
        SymbolType.RED,
        SymbolType.YELLOW,
        SymbolType.DARK,
        SymbolType.DARK
    };
    /**
     * Runs parallel to colors: index i holds the switch state face i must reach.
     */
    private int[] targetOrder = new int[] { 1, 2, 3, 4, 0, 0 };
    private int solvedCount;
    /**
     * Highest target value matched so far. A later match with a lower value clears monotonic.
     */
    private int bestProgress = 0;
    private int lastFace = -1;
    private int delayMs = 300;
    private boolean monotonic = true;

    private Runnable tick = null;
    private Handler handler;
    private RowsLayout indicator;

    public Secret(LevelController controller, Model puzzle, Level data) {
        super(controller, puzzle, data);
        handler = controller.mainHandler;
        tick = createTicker();
        addHints();
        indicator = new RowsLayout(controller.getSymbolView());
        shuffle();
    }

    private void addHints() {
        LevelOption option = new LevelOption("Elsewhere", "If these symbols look unfamiliar, you should solve \"Foreign Language\" first.  Use Menu->Select Level to get back to the map and work your way in the other direction.");
        option.setCondition(new SecretNoForeignLanguageCondition(this));
        hints.add(option);

        option = new LevelOption("Secret", "The cube has many secrets to tell.  Watch closely");
        option.setCondition(new SecretLowCondition(this));
        hints.add(option);

        option = new LevelOption("Mood", "Each side of the cube may feel differently");
        option.setCondition(new SecretHighCondition(this));
        hints.add(option);

        option = new LevelOption("Match", "Just match the face to the symbol on each side");
        option.setCondition(new SecretMaxCondition(this));
        hints.add(option);
    }

    private void shuffle() {
        handler.removeCallbacks(tick);
        indicator.clear();
        solvedCount = 0;
        for (int i = 0; i < puzzle.meshCount(); i++) setSwitchOff(i);

        Random codemaker = new Random();
        // Slot 5 copies one of the four coloured entries at indices 0 to 3, so one symbol and its
        // target appear twice while slot 4 stays DARK with target 0.
        int favorite = codemaker.nextInt(4);
        colors[5] = colors[favorite];
        targetOrder[5] = targetOrder[favorite];
        // This gives between 500 and 1499 random swaps. A swap that picks the same slot twice
        // changes nothing.
        int shuffleCount = 500 + codemaker.nextInt(1000);
        while (0 < shuffleCount--) {
            int targetA = codemaker.nextInt(targetOrder.length);
            int targetB = codemaker.nextInt(targetOrder.length);

            // Target and symbol are swapped together so each face's symbol keeps matching its
            // target.
            int orderA = targetOrder[targetA];
                targetOrder[targetA] = targetOrder[targetB];
                targetOrder[targetB] = orderA;

            SymbolType colorA = colors[targetA];
            colors[targetA] = colors[targetB];
            colors[targetB] = colorA;
        }
    }

    private Runnable createTicker() {
        return new SecretTrigger(this);
    }


    public void onTick() {
        Mesh facing = puzzle.facingMesh();
        int currentFace = puzzle.indexOf(facing);
        // The indicator is redrawn only when the facing face changes, not on every tick.
        if (lastFace != currentFace) {
            lastFace = currentFace;
            indicator.clear();
            indicator.addSymbol(colors[currentFace]);
        }
        // Reposting tick every delayMs milliseconds keeps the cycle going until
        // removeCallbacks(tick) runs in shuffle, pause, resume or on completion.
        handler.postDelayed(tick, delayMs);
    }

    @Override
    public void onTileTouched(Mesh mesh) {
        int sound = R.raw.click;
        int touched = puzzle.indexOf(mesh);

        this.rotateFace(touched);
        int currentColor = puzzle.getSwitchState(touched);
        // Only a touch that lands a face on its target updates progress. For example, matching a
        // target-3 face and then a target-2 face clears monotonic.
        if (currentColor == targetOrder[touched]) {
            if (currentColor < bestProgress) monotonic = false;
            bestProgress = currentColor;
        }

        // The loop counts matching faces from face 0. At the first mismatch it resets the count to
        // 0 and sets i to 6 to end the loop, so the count reaches 6 only when every face matches.
        for (int i = 0; i < 6; i++) {
            if (puzzle.getSwitchState(i) == targetOrder[i]) solvedCount++;
            else {
                solvedCount = 0;
                i = 6;
            }
        }

        if (solvedCount == 6) sound = R.raw.solve;
        this.playSound(sound);

        if (solvedCount == 6) {
            handler.removeCallbacks(tick);
            this.complete();
        }
    }

    public void rotateFace(int index) {
        // The state cycles from 0 to colorCount - 1 and wraps back to 0 after the last value.
        int newColor = (this.puzzle.getSwitchState(index) + 1) % puzzle.colorCount();
        puzzle.setSwitchState(index, newColor);
    }

    @Override
    public boolean isHintAvailable() {
        return this.getActiveSeconds(false) > 180 || this.getClicks(false) > 120;
    }

    @Override
    public void pause() {
        super.pause();
        handler.removeCallbacks(tick);
        indicator.clear();
        // Clearing lastFace makes the first tick after resume redraw the symbol even if the same
        // face is still facing.
        lastFace = -1;
    }

    @Override
    public void resume() {
        super.resume();
        // Removing pending copies first keeps a single tick chain running even after repeated
        // resume calls.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delayMs);
    }

    @Override
    public void onLevelExit() {
        super.onLevelExit();
    }

    @Override
    public int getStarRating() {
        // Touches are counted through click sound plays. The solving touch plays solve instead, so
        // it is not counted.
        if (this.getSoundPlays(R.raw.click) <= 16 && getActiveSeconds(true) < 25) return 3;
        if (this.getSoundPlays(R.raw.click) <= 22 && getActiveSeconds(true) < 35) return 2;
        return 1;
    }

    @Override
    public boolean isSolved() {
        return monotonic;
    }

    @Override
    public SymbolProvider getOverlay() {
        return indicator;
    }
}
