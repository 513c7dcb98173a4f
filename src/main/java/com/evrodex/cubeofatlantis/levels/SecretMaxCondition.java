/*
 * Unlike the high and low checks this joins its bounds with &&, so 200 seconds with only 50 clicks
 * still fails.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecretMaxCondition implements Condition {
    final Secret secret;

    SecretMaxCondition(Secret secret) {
        this.secret = secret;
    }

    @Override
    public boolean isSatisfied() {
        return secret.getActiveSeconds(false) > 180 && secret.getClicks(false) > 80;
    }
}
