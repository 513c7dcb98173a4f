/*
 * Each run calls waitForFinish once pathComplete is set, and calls stepMove otherwise.
 */
package com.evrodex.cubeofatlantis.levels;

class RestingPlaceRunner implements Runnable {
    final RestingPlace place;

    RestingPlaceRunner(RestingPlace place) {
        this.place = place;
    }

    @Override
    public void run() {
        if (place.pathComplete) {
            place.waitForFinish();
        } else {
            place.stepMove();
        }
    }
}
