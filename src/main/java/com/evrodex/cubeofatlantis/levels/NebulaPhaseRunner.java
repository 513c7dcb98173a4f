/*
 * Runs one step for the current phase, 0, 1 or 2. The checks are separate ifs, so a step that
 * moves phase forward lets the next step run in the same call.
 */
package com.evrodex.cubeofatlantis.levels;

class NebulaPhaseRunner implements Runnable {
    final Nebula nebula;

    NebulaPhaseRunner(Nebula nebula) {
        this.nebula = nebula;
    }

    @Override
    public void run() {
        if (nebula.phase == 0) {
            nebula.expandStep();
        }
        if (nebula.phase == 1) {
            nebula.contractStep();
        }
        if (nebula.phase == 2) {
            nebula.recoverStep();
        }
    }
}
