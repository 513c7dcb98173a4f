package com.evrodex.render;

import android.content.Context;

import com.evrodex.log.Logger;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Rotatable;
import com.evrodex.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

/**
 * Abstract concept of a Model in 3d space, made up of meshes.
 */
public abstract class Model implements Rotatable {
	
	/**
	 * position and transform stay null until set. pick and facingMesh return null until both are
	 * set.
	 */
	protected Vector3 position;
	protected float scale = 1;
	
	protected Quaternion transform;
	protected IdPool idPool = null;
	
	public Mesh[] meshes;
	
	public boolean loaded = false;
	
	/**
	 * @param mesh Mesh to look for
	 * @return Index in mesh array, if found, otherwise -1
	 */
	
	public int indexOf(Mesh mesh) {
		// Matches by identity, not equals.
		for( int i=0; i<meshes.length; i++ ) {
			if( meshes[i] == mesh )
				return i;
		}
		return -1;
	}
	
	/**
	 * Given a ray-vector starting from the given origin, find "first" intersection of the most eligible mesh.
	 * @param origin Ray origin
	 * @param direction Ray direction
	 * @return The closest intersected mesh, or null if none
	 */
	
	public Mesh pick(Vector3 origin, Vector3 direction) {
		// cut through meshes, return the most likely source (i.e. the closest)
		Mesh bestMesh = null;
		if( transform == null || position == null )
			return bestMesh;
		
		// Moves the ray into model space by subtracting position, then applying the inverse
		// rotation (conjugate first). The direction is rotated only.
		Vector3 localOrigin = new Vector3(Quaternion.multiply(Quaternion.multiplyVector(transform.conjugate(), Vector3.sum(origin, Vector3.negated(position))), transform));
		Vector3 localDirection = new Vector3(Quaternion.multiply(Quaternion.multiplyVector(transform.conjugate(), direction), transform));
		
		// This case is only logged. Picking goes on with the zero direction.
		if( localDirection.length() == 0 )
			Logger.log("Object3D", String.format("Pick vector is 0 <%.1f,%.1f,%.1f>,<%.1f,%.1f,%.1f,%.1f>",
					direction.x, direction.y, direction.z, transform.w, transform.x, transform.y, transform.z));
		
		float bestDistance = Float.MAX_VALUE;
		
		for( int i=0; i<meshes.length; i++ ) {
			float dst = meshes[i].intersect(localOrigin, localDirection);
			// NaN means a miss. Only hits ahead of the origin (dst > 0) count, and the nearest one
			// wins.
			if( Float.isNaN(dst) == false && dst < bestDistance && dst > 0 ) {
				bestDistance = dst;
				bestMesh = meshes[i];
			}
		}
		
		return bestMesh;
	}
	
	@Override
	public void setRotation( Quaternion rotation ) {
		transform = rotation;
	}
	
	public void setPosition( Vector3 pos ) {
		position = pos;
	}
	
	public abstract void unload( GL10 gl );
	
	public abstract void load( GL10 gl, Context context, IdPool pool );
	
	public abstract int meshCount();
	
	public abstract void draw(GL10 gl);
	
	@Override
	public Quaternion getRotation() {
		return transform;
	}
	
	/**
	 * Returns the mesh "facing the camera" 
	 * @return The mesh with the largest projection, or null if none
	 */
	
	public Mesh facingMesh() {
		if( transform == null || position == null )
			return null;
		
		Mesh bestMesh = null;
		// Float.MIN_VALUE is the smallest positive float. A mesh whose projection is zero or
		// negative is never chosen.
		float largest = Float.MIN_VALUE;
		Vector3 projected = new Vector3(Quaternion.multiply(Quaternion.multiplyVector(transform.conjugate(), position), transform));
		
		for( int i=0; i<meshCount(); i++ ) {
			// center() returns a new vector, so negate() leaves the mesh untouched. meshCount()
			// must not exceed meshes.length.
			float projection = Vector3.dot(projected, meshes[i].center().negate());
			if( projection > largest ) {
				bestMesh = meshes[i];
				largest = projection;
			}
		}
		return bestMesh;
	}
	
	public Vector3 getPosition() {
		return position;
	}
}
