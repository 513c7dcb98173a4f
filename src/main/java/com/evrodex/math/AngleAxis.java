/*
 * Holds an angle and axis together with the quaternion they came from.
 */
package com.evrodex.math;

public class AngleAxis {
    final Quaternion quaternion;
    public float angle;
    public Vector3 axis;
    
    public AngleAxis(Quaternion q, float angle, Vector3 axis){
    		this.quaternion = q;
    		this.angle = angle;
    		this.axis = axis;
    }
}
