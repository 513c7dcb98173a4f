/*
 * True when getActiveSeconds(false) exceeds 90 or getClicks(false) exceeds 75; 80 clicks after 10
 * seconds already satisfies it.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondGenerationHighCondition implements Condition {
    final SecondGeneration generation;

    SecondGenerationHighCondition(SecondGeneration generation) {
        this.generation = generation;
    }

    @Override
    public boolean isSatisfied() {
        return generation.getActiveSeconds(false) > 90 || generation.getClicks(false) > 75;
    }
}
