/*
 * When a movement finishes, switches on the face at faceIndex, raises faceIndex by one, and then
 * calls animateFace for the next face.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class RestingPlaceTicker implements MovementListener {
    final RestingPlace place;

    RestingPlaceTicker(RestingPlace place) {
        this.place = place;
    }

    @Override
    public void onFinished() {
        place.setSwitchOn(place.faceIndex);
        place.faceIndex++;
        place.animateFace();
    }
}
