/*
 * Holds once Particle reports more than 90 active seconds or more than 30 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ParticleMidCheck implements Condition {
    final Particle particle;

    ParticleMidCheck(Particle particle) {
        this.particle = particle;
    }

    @Override
    public boolean isSatisfied() {
        return particle.getActiveSeconds(false) > 90
                || particle.getClicks(false) > 30;
    }
}
