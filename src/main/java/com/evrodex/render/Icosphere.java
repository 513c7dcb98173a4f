/*
 * Builds a sphere-like surface from four triangles that share the point (0,0,-1) by splitting
 * every triangle into four three times, each time pushing the new edge midpoints out to unit
 * length. The resulting lists are packed into flat position, normal, color and index arrays for
 * one ColoredMesh. Drawing places that mesh using the model's position, scale and rotation. load
 * and unload only flip the loaded flag, because the geometry exists from construction on.
 */
package com.evrodex.render;

import android.content.Context;

import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Icosphere extends Model {
	
	private float[] positions;
	private float[] normals;
	private float[] colors;
	private short[] indices;
	private List vertices;
	private List triangleIndices;
	
	/**
	 * The order is required: the base triangles must exist before subdivide, and buildBuffers must
	 * run after the last subdivide so the mesh sees the final vertex and index lists.
	 */
	public Icosphere() {
		position = new Vector3(0, 0, 0);
		transform = new Quaternion();
		scale = 3.1f;
		
		meshes = new ColoredMesh[1];
		
		createIcosahedron();
		subdivide();
		subdivide();
		subdivide();
		buildBuffers();
		
		for( int i=0; i<1; i++ ) {
			meshes[i] = new ColoredMesh(positions, normals, indices, colors);
		}
	}
	
	private void createIcosahedron() {
		vertices = new ArrayList();
		// Vertex 0 is the shared apex, and vertices 1 to 4 form a ring at z = 0 around it.
		vertices.add(new Vector3(0, 0, -1));
		vertices.add(new Vector3(1, 0, 0));
		vertices.add(new Vector3(0, 1, 0));
		vertices.add(new Vector3(-1, 0, 0));
		vertices.add(new Vector3(0, -1, 0));
		
		triangleIndices = new ArrayList();
		triangleIndices.addAll(Arrays.asList(new Integer[] {0, 1, 2}));
		triangleIndices.addAll(Arrays.asList(new Integer[] {0, 2, 3}));
		triangleIndices.addAll(Arrays.asList(new Integer[] {0, 3, 4}));
		triangleIndices.addAll(Arrays.asList(new Integer[] {0, 4, 1}));
	}
	
	private void subdivide() {
		int face;
		// The count is taken before the loop because the loop appends. Each pass removes the front
		// three indices and appends four triangles, so after the loop only the new triangles
		// remain: 4 becomes 16, then 64, then 256.
		int numberTriangles = triangleIndices.size() / 3;
		
		for( face=0; face<numberTriangles; face++ ) {
			int corner0 = (Integer) triangleIndices.get(0); 
			triangleIndices.remove(0);
			int corner1 = (Integer) triangleIndices.get(0); 
			triangleIndices.remove(0);
			int corner2 = (Integer) triangleIndices.get(0); 
			triangleIndices.remove(0);
			
			// get new midpoints of each edge of the triangle
			vertices.add(Vector3.sum((Vector3) vertices.get(corner0), (Vector3) vertices.get(corner1)).scale(0.5f));
			// size() - 1 is the index of the midpoint just added. Midpoints are not shared, so
			// each triangle adds three vertices of its own; after three passes the list holds 5 +
			// 12 + 48 + 192 = 257 vertices.
			int i01 = vertices.size() - 1;
			vertices.add(Vector3.sum((Vector3) vertices.get(corner1), (Vector3) vertices.get(corner2)).scale(0.5f));
			int i12 = vertices.size() - 1;
			vertices.add(Vector3.sum((Vector3) vertices.get(corner2), (Vector3) vertices.get(corner0)).scale(0.5f));
			int i20 = vertices.size() - 1;
			
			((Vector3) vertices.get(i01)).normalize();
			((Vector3) vertices.get(i12)).normalize();
			((Vector3) vertices.get(i20)).normalize();
			
			// The three corner triangles keep the parent's corner order, and the fourth triangle
			// fills the middle between the three midpoints.
			triangleIndices.addAll(Arrays.asList(new Integer[] {corner0, i01, i20}));
			triangleIndices.addAll(Arrays.asList(new Integer[] {i01, corner1, i12}));
			triangleIndices.addAll(Arrays.asList(new Integer[] {i20, i12, corner2}));
			triangleIndices.addAll(Arrays.asList(new Integer[] {i20, i01, i12}));
		}
	}
	
	private void buildBuffers() {
		positions = new float[vertices.size()*3];
		normals = new float[vertices.size()*3];
		colors = new float[vertices.size()*4];
		for( int i=0; i<vertices.size(); i++ ) {
			Vector3 v = (Vector3)vertices.get(i);
			positions[i*3+0] = v.x;
			positions[i*3+1] = v.y;
			positions[i*3+2] = v.z;
			// Normals are the negated unit positions, so they point toward the sphere's center.
			normals[i*3+0] = -v.x;
			normals[i*3+1] = -v.y;
			normals[i*3+2] = -v.z;
			// Every vertex gets the same opaque grey.
			colors[i*4+0] = 0.2f;
			colors[i*4+1] = 0.2f;
			colors[i*4+2] = 0.2f;
			colors[i*4+3] = 1;
		}
		
		// The short cast keeps each value because the largest index is 256.
		indices = new short[triangleIndices.size()];
		for( int i=0; i<triangleIndices.size(); i++ )
			indices[i] = (short) ((Integer)triangleIndices.get(i)).intValue();
	}
	
	@Override
	public void unload(GL10 gl) {
		// Only the flag changes; the mesh buffers built in the constructor are kept.
		loaded = false;
	}

	@Override
	public void load(GL10 gl, Context context, IdPool pool) {
		loaded = true;
	}
	
	@Override
	public int meshCount() {
		return 1;
	}

	@Override
	public void draw(GL10 gl) {
		// The matrix stack is pushed and popped so the translate, scale and rotation apply only to
		// this model. Vertices are rotated first, then scaled, then translated.
		gl.glPushMatrix();
		gl.glTranslatef(position.x, position.y, position.z);
		gl.glScalef(scale, scale, scale);
		
		gl.glMultMatrixf(transform.toMatrix(), 0);
		
		for( int i=0; i<1; i++ ) {
			meshes[i].draw(gl);
		}
		
		gl.glPopMatrix();
	}
}
