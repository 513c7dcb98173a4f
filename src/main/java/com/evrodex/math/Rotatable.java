/*
 * Contract for objects whose rotation is set and read as a Quaternion.
 */
package com.evrodex.math;

public interface Rotatable{
    
    void setRotation(Quaternion q);
    Quaternion getRotation();
    
}
