package com.evrodex.cubeofatlantis.levels;

/**
 * Each run calls particle.update once and keeps no state of its own.
 */
class ParticleUpdater implements Runnable {
    final Particle particle;

    ParticleUpdater(Particle particle) {
        this.particle = particle;
    }

    @Override
    public void run() {
        particle.update();
    }
}
