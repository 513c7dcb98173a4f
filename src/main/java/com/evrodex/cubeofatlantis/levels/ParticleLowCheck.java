/*
 * Holds once Particle reports more than 30 active seconds or more than 10 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ParticleLowCheck implements Condition {
    final Particle particle;

    ParticleLowCheck(Particle particle) {
        this.particle = particle;
    }

    @Override
    public boolean isSatisfied() {
        return particle.getActiveSeconds(false) > 30
                || particle.getClicks(false) > 10;
    }
}
