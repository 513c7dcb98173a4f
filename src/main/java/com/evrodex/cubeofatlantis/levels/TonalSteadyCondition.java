package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class TonalSteadyCondition implements Condition {
    final Tonal tonal;

    TonalSteadyCondition(Tonal tonal) {
        this.tonal = tonal;
    }

    @Override
    public boolean isSatisfied() {
        // Needs a sound volume below one half after more than 5 active seconds, both together.
        return tonal.game.getSoundVolume() < 0.5f && tonal.getActiveSeconds(false) > 5;
    }
}
