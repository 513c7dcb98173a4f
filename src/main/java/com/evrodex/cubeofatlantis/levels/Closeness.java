/*
 * Three constants whose declaration order gives NONE, ACCEPTABLE and CLOSE the ordinals 0, 1 and
 * 2.
 */
package com.evrodex.cubeofatlantis.levels;

enum Closeness {
    NONE, ACCEPTABLE, CLOSE
}
