/*
 * Keeps a mesh's positions, normals and either byte or short triangle indices in direct,
 * native-order buffers that GL can read. Subclasses draw by enabling their own client arrays, then
 * calling bindPointers and drawElements. intersect and center walk the same triangles through
 * RayPicker or Vector3.faceNormal, and they branch on the index buffer's type in the same way
 * drawElements does.
 */
package com.evrodex.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.evrodex.math.RayPicker;
import com.evrodex.math.Vector3;

/**
 * Abstract vertex, normal, and index buffer container. Handles generic picking tasks.
 */
public abstract class Mesh {
	protected FloatBuffer vertices;
	protected FloatBuffer normals;
	/**
	 * Either a ByteBuffer or a ShortBuffer, depending on the constructor used; every reader
	 * branches with instanceof.
	 */
	protected Buffer indices;
	
	/**
	 * Number of whole triangles in the index array; any one or two trailing indices are never
	 * read.
	 */
	protected int triangleCount;
	
	public Mesh(float[] vertices, float[] normals, byte[] indices) {
		uploadBuffers(vertices, normals);
		
		// Single bytes need no byte order. They are read back unsigned, as GL draws them.
		this.indices = ByteBuffer.allocateDirect(indices.length);
		((ByteBuffer) this.indices).put(indices);
		this.indices.position(0);
		triangleCount = indices.length / 3;
	}
	
	public Mesh(float[] vertices, float[] normals, short[] indices) {
		uploadBuffers(vertices, normals);
		
		// Two bytes per short, in native order so glDrawElements reads the values correctly.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length*2);
		ibb.order(ByteOrder.nativeOrder());
		this.indices = ibb.asShortBuffer();
		((ShortBuffer) this.indices).put(indices);
		this.indices.position(0);
		triangleCount = indices.length / 3;
	}
	
	private void uploadBuffers( float[] vertices, float[] normals ) {
		// Four bytes per float; each buffer is rewound to position 0 so GL and the absolute get
		// calls start from the first value.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4);
		vbb.order(ByteOrder.nativeOrder());
		this.vertices = vbb.asFloatBuffer();
		this.vertices.put(vertices);
		this.vertices.position(0);
		
		ByteBuffer nbb = ByteBuffer.allocateDirect(normals.length*4);
		nbb.order(ByteOrder.nativeOrder());
		this.normals = nbb.asFloatBuffer();
		this.normals.put(normals);
		this.normals.position(0);
	}
	
	/**
	 * Find the first intersection of a ray through this mesh
	 * @param origin Ray origin
	 * @param direction Ray direction
	 * @return NaN if no intersection is found, otherwise the position along the ray
	 */
	
	public float intersect(Vector3 origin, Vector3 direction) {
		// NaN means no hit so far. Each hit is compared with the best one, so hits at 2.0 and 0.5
		// return 0.5.
		float bestDistance = Float.NaN;
		for( int i=0; i<triangleCount; i++ ) {
			float dist = Float.NaN;
			
			if( indices instanceof ByteBuffer ) {
				dist = RayPicker.pickTriangle(vertices, (ByteBuffer)indices, i*3, origin, direction);
				
			} else if( indices instanceof ShortBuffer ) {
				dist = RayPicker.pickTriangle(vertices, (ShortBuffer)indices, i*3, origin, direction);
			}
			
			if( Float.isNaN(dist) == false ) {
				if( Float.isNaN(bestDistance) == false )
					bestDistance = Math.min(bestDistance, dist);
				else
					bestDistance = dist;
			}
		}
		
		return bestDistance;
	}
	
	/**
	 * Adds up the unit face normal of each triangle and divides by the triangle count, giving the
	 * mesh's average facing direction rather than a positional center.
	 */
	public Vector3 center() {
		Vector3 center = new Vector3(0, 0, 0);
		if( indices instanceof ByteBuffer ) {
			for( int i=0; i<triangleCount; i++ )
				center.add(Vector3.faceNormal(vertices, (ByteBuffer)indices, i*3));
			
		} else if( indices instanceof ShortBuffer ) {
			for( int i=0; i<triangleCount; i++ )
				center.add(Vector3.faceNormal(vertices, (ShortBuffer)indices, i*3));
		}
		return center.scale(1f/triangleCount);
	}
	
	public abstract void draw( GL10 gl );
	
	/**
	 * Three floats per vertex and a stride of 0, so positions and normals must be tightly packed.
	 */
	protected void bindPointers(GL10 gl) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
	}
	
	protected void drawElements(GL10 gl) {
		// The GL index type follows the buffer's type, and 3 * triangleCount indices are drawn.
		if( indices instanceof ByteBuffer )
			gl.glDrawElements(GL10.GL_TRIANGLES, 3*triangleCount, GL10.GL_UNSIGNED_BYTE, indices);
		
		else if( indices instanceof ShortBuffer )
			gl.glDrawElements(GL10.GL_TRIANGLES, 3*triangleCount, GL10.GL_UNSIGNED_SHORT, indices);
	}
}
