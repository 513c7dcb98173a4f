/*
 * Test that LevelOption calls to decide whether an option's condition is met.
 */
package com.evrodex.cubeofatlantis;

public interface Condition {
    boolean isSatisfied();
}
