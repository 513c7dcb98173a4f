/*
 * Runnable whose every run calls scheduleStep on its Nokabe.
 */
package com.evrodex.cubeofatlantis.levels;

class NokabeRefresher implements Runnable {
    final Nokabe nokabe;

    NokabeRefresher(Nokabe nokabe) {
        this.nokabe = nokabe;
    }

    @Override
    public void run() {
        nokabe.scheduleStep();
    }
}
