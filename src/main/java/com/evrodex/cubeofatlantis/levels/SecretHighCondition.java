/*
 * Either more than 90 active seconds or more than 60 clicks makes this true; 61 clicks alone is
 * enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecretHighCondition implements Condition {
    final Secret secret;

    SecretHighCondition(Secret secret) {
        this.secret = secret;
    }

    @Override
    public boolean isSatisfied() {
        return secret.getActiveSeconds(false) > 90 || secret.getClicks(false) > 60;
    }
}
