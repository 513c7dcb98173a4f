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
            while ((newFace = generator.nextInt(6)) == energy.currentFace) ;
            // previousFace must be saved before currentFace is overwritten.
            energy.previousFace = energy.currentFace;
            energy.currentFace = newFace;

            // Count the slide when the new face is open and the face before it is lit
            if (energy.currentFace >= 1 && energy.isFaceOpen(energy.currentFace) && energy.isFaceLit(energy.currentFace - 1)) {
                // Face 0 can never count, because the check needs a face at currentFace - 1.
                energy.slideCount++;
            }

            // Play the slide sound
            energy.playSound(R.raw.slide);

            // The slide movement itself
            Movement subsequent = new RumbleSlideMovement(energy.game.movements, energy.puzzle.getPivot(), Movement.presetOrientation(energy.currentFace, true), 0.2f, 0.03f, 0.2f, 6f);

            // When this movement finishes, schedule the next slide
            subsequent.listener = new WildEnergySlideEndListener(this);
            // The end listener posts the next slide, so slides run one after another rather than
            // overlapping.
            energy.game.movements.add(subsequent);
        }
    }
}
