/*
 * Passes on more than 45 active seconds or more than 30 clicks, whichever is reached first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecretLowCondition implements Condition {
    final Secret secret;

    SecretLowCondition(Secret secret) {
        this.secret = secret;
    }

    @Override
    public boolean isSatisfied() {
        return secret.getActiveSeconds(false) > 45 || secret.getClicks(false) > 30;
    }
}
