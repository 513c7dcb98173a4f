package com.evrodex.cubeofatlantis.levels;

/**
 * Each run calls portal.update once and keeps no state of its own.
 */
class PortalRunner implements Runnable {
    final Portal portal;

    PortalRunner(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void run() {
        portal.update();
    }
}
