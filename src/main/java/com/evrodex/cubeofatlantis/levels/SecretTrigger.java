/*
 * Each run forwards to secret.onTick(), so anything that schedules a Runnable can drive the
 * level's tick.
 */
package com.evrodex.cubeofatlantis.levels;

class SecretTrigger implements Runnable {
    final Secret secret;

    SecretTrigger(Secret secret) {
        this.secret = secret;
    }

    @Override
    public void run() {
        secret.onTick();
    }
}
