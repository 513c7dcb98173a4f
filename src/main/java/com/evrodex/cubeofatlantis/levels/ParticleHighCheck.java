/*
 * Holds once Particle reports more than 150 active seconds or more than 50 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ParticleHighCheck implements Condition {
    final Particle particle;

    ParticleHighCheck(Particle particle) {
        this.particle = particle;
    }

    @Override
    public boolean isSatisfied() {
        return particle.getActiveSeconds(false) > 150
                || particle.getClicks(false) > 50;
    }
}
