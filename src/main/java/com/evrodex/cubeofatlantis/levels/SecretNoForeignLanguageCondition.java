/*
 * True when the current user has no ForeignLanguage level record or that record shows zero or
 * fewer completions; a null result ends the test before completions is read.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;
import com.evrodex.cubeofatlantis.data.OptionsManager;

class SecretNoForeignLanguageCondition implements Condition {
    final Secret secret;

    SecretNoForeignLanguageCondition(Secret secret) {
        this.secret = secret;
    }

    @Override
    public boolean isSatisfied() {
        return (OptionsManager.getCurrentUser().findLevel("ForeignLanguage") == null
                || OptionsManager.getCurrentUser().findLevel("ForeignLanguage").completions <= 0);
    }
}
