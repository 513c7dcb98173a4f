/*
 * Holds a mutable 3D float vector and the arithmetic the renderer uses on it. The static methods
 * (sum, difference, cross, dot, negated, faceNormal) always return a new vector, while scale, add,
 * subtract, negate and normalize change this vector in place and return it so calls can chain.
 * faceNormal reads a triangle straight out of GL-style vertex and index buffers, which is how
 * meshes get face normals for picking and centering.
 */
package com.evrodex.math;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Vector3 implements Serializable {
	public float x, y, z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Copies only the x, y and z parts of the quaternion and drops its w.
	 */
	public Vector3(Quaternion q) {
		x = q.x;
		y = q.y;
		z = q.z;
	}

	public Vector3(Vector3 o) {
		x = o.x;
		y = o.y;
		z = o.z;
	}

	public static Vector3 sum(Vector3 v1, Vector3 v2) {
		return new Vector3(v1.x+v2.x, v1.y+v2.y, v1.z+v2.z);
	}
	
	/**
	 * Compute the normal vector on a face given a set of indices into a list of vertices.
	 * @param vertices The vertex list
	 * @param indices The index array
	 * @param index Position of the face's first index in the index array
	 * @return Face normal vector
	 */
	
	public static Vector3 faceNormal( FloatBuffer vertices, ByteBuffer indices, int index ) {
		// take cross-product of two sides of a triangle
		float ox = vertices.get(3*(indices.get(index+1) & 0xFF)+0);
		float oy = vertices.get(3*(indices.get(index+1) & 0xFF)+1);
		float oz = vertices.get(3*(indices.get(index+1) & 0xFF)+2);
		// Each byte index is masked with 0xFF so it reads as unsigned, e.g. byte -1 becomes vertex
		// 255, whose x sits at float 765 (3*255) in the vertex buffer.
		Vector3 side1 = new Vector3( 
				vertices.get(3*(indices.get(index+0) & 0xFF)+0)-ox,
				vertices.get(3*(indices.get(index+0) & 0xFF)+1)-oy,
				vertices.get(3*(indices.get(index+0) & 0xFF)+2)-oz );
		Vector3 side2 = new Vector3( 
				vertices.get(3*(indices.get(index+2) & 0xFF)+0)-ox,
				vertices.get(3*(indices.get(index+2) & 0xFF)+1)-oy,
				vertices.get(3*(indices.get(index+2) & 0xFF)+2)-oz );
		// Both sides start at the triangle's second corner, and crossing side2 with side1 fixes
		// which way the normal points; a degenerate triangle gives a zero cross product, which
		// normalize returns unchanged.
		return cross(side2, side1).normalize();
	}
	
	public static Vector3 faceNormal( FloatBuffer vertices, ShortBuffer indices, int index ) {
		// take cross-product of two sides of a triangle
		float ox = vertices.get(3*(indices.get(index+1) & 0xFFFF)+0);
		float oy = vertices.get(3*(indices.get(index+1) & 0xFFFF)+1);
		float oz = vertices.get(3*(indices.get(index+1) & 0xFFFF)+2);
		// Same as the byte version, but the 0xFFFF mask reads short indices as unsigned, so
		// indices 32768 to 65535 stay valid.
		Vector3 side1 = new Vector3( 
				vertices.get(3*(indices.get(index+0) & 0xFFFF)+0)-ox,
				vertices.get(3*(indices.get(index+0) & 0xFFFF)+1)-oy,
				vertices.get(3*(indices.get(index+0) & 0xFFFF)+2)-oz );
		Vector3 side2 = new Vector3( 
				vertices.get(3*(indices.get(index+2) & 0xFFFF)+0)-ox,
				vertices.get(3*(indices.get(index+2) & 0xFFFF)+1)-oy,
				vertices.get(3*(indices.get(index+2) & 0xFFFF)+2)-oz );
		return cross(side2, side1).normalize();
	}
	
	public static Vector3 cross(Vector3 v1, Vector3 v2) {
		return new Vector3(
			v1.y * v2.z - v1.z * v2.y,
			v1.z * v2.x - v1.x * v2.z,
			v1.x * v2.y - v1.y * v2.x );
	}
	
	public static Vector3 difference(Vector3 v1, Vector3 v2) {
		return new Vector3(v1.x-v2.x, v1.y-v2.y, v1.z-v2.z);
	}
	
	public static float dot(Vector3 v1, Vector3 v2) {
		return v1.x*v2.x + v1.y*v2.y + v1.z*v2.z;
	}
	
	public static Vector3 negated(Vector3 v) {
		return new Vector3(-v.x, -v.y, -v.z);
	}
	
	public float length() {
		return (float)Math.sqrt(x*x+y*y+z*z);
	}
	
	/**
	 * Mutates this vector, so Vector3.sum(a, b).scale(0.5f) changes only the new sum and not a or
	 * b.
	 */
	public Vector3 scale(float val) {
		x *= val; 
		y *= val; 
		z *= val;
		return this;
	}
	
	/**
	 * Combines the rotation, this vector and the rotation's conjugate, then copies the x, y, z of
	 * the resulting quaternion into a new vector.
	 */
	public Vector3 transform(Quaternion rotation) {
		return new Vector3(Quaternion.multiply(Quaternion.multiplyVector(rotation, this), rotation.conjugate()));
	}
	
	public void set(Vector3 o) {
		x = o.x;
		y = o.y;
		z = o.z;
	}

	public Vector3 normalize() {
		float mag = length();
		// The zero check keeps a zero-length vector from being divided by zero; such a vector is
		// returned as it is.
		if( mag != 0 ) 
		{
			x /= mag;
			y /= mag;
			z /= mag;
		}
		return this;
	}

	public Vector3 add(Vector3 rhs) {
		x += rhs.x;
		y += rhs.y;
		z += rhs.z;
		return this;
	}
	
	public Vector3 negate() {
		x *= -1;
		y *= -1;
		z *= -1;
		return this;
	}
	
	public Vector3 subtract(Vector3 rhs) {
		x -= rhs.x;
		y -= rhs.y;
		z -= rhs.z;
		return this;
	}

	@Override
	public String toString() {
		// Prints each component to three decimals, followed by the length in parentheses.
		return String.format("<%.3f, %.3f, %.3f> (%.4f)", x, y, z, length());
	}
}
