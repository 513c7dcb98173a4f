/*
 * Reacts to the level title animation. Its start notifies the overlay. Its end marks the model
 * loaded, gives timed levels a random spin, hides the title, shows the symbols and unlocks input,
 * which showLevel leaves locked while the title is visible.
 */
package com.evrodex.cubeofatlantis;

import android.view.View;
import android.view.animation.Animation;

import com.evrodex.math.Vector3;

import java.util.Random;

class LevelAnimationListener implements Animation.AnimationListener {
    final LevelController controller;

    LevelAnimationListener(LevelController levelController) {
        controller = levelController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (controller.model != null) {
            controller.model.loaded = true;
        }
        Random random = new Random();
        if (controller.currentLevel.isTimed()) {
            // Each component is in [0, 1), so the axis points into the positive octant before it
            // is normalized.
            Vector3 axis = new Vector3(random.nextFloat(), random.nextFloat(), random.nextFloat());
            if (controller.sequencer != null) {
                controller.sequencer.setAxis(axis.normalize());
            }
            if (controller.sequencer != null) {
                // The speed falls in [3, 6); for example, a nextFloat of 0.5 gives 4.5.
                controller.sequencer.setAngularSpeed((random.nextFloat() * 3.0f) + 3.0f);
            }
        }
        controller.levelOverlay.onTitleAnimationEnd();
        controller.symbolView.setVisibility(View.VISIBLE);
        controller.titleView.setVisibility(View.GONE);
        controller.surface.unlockInput();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.levelOverlay.onTitleAnimationStart();
    }
}
