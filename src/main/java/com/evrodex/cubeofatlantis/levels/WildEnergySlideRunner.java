package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.movement.Movement;
import com.evrodex.movement.RumbleSlideMovement;

import java.util.Random;

class WildEnergySlideRunner implements Runnable {
    final WildEnergy energy;

    WildEnergySlideRunner(WildEnergy energy) {
        this.energy = energy;
    }

    @Override
    public void run() {
        // While busy, this run adds no movement and attaches no end listener, so nothing further
        // is scheduled from here.
        if (!energy.isBusy()) {

            // Get a new face for the slide movement
            Random generator = new Random();
            // Draws again until the face differs from the current one, so each slide moves to a
            // new face among 0 to 5.
            int newFace;
            while ((newFace = generator.nextInt(6)) == energy.lastIndex) ;
            // previousIndex must be saved before lastIndex is overwritten.
            energy.previousIndex = energy.lastIndex;
            energy.lastIndex = newFace;

            // Count the slide when the new face is open and the face before it is lit
            if (energy.lastIndex >= 1 && energy.isSwitchOff(energy.lastIndex) && energy.isSwitchOn(energy.lastIndex - 1)) {
                // Face 0 can never count, because the check needs a face at lastIndex - 1.
                energy.attempts++;
            }

            // Play the slide sound
            energy.playSound(R.raw.slide);

            // The slide movement itself
            Movement slide = new RumbleSlideMovement(energy.game.sequencer, energy.puzzle.getRotation(), Movement.presetOrientation(energy.lastIndex, true), 0.2f, 0.03f, 0.2f, 6f);

            // When this movement finishes, schedule the next slide
            slide.listener = new WildEnergySlideEndListener(this);
            // The end listener posts the next slide, so slides run one after another rather than
            // overlapping.
            energy.game.sequencer.setMovement(slide);
        }
    }
}
