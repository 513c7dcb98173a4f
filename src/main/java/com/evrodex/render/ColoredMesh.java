/*
 * Mesh that carries one RGBA color per vertex and no texture. draw enables the vertex, color and
 * normal arrays, lets Mesh bind positions and normals, adds the color pointer, draws the indexed
 * triangles and then turns the three arrays off again.
 */
package com.evrodex.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Untextured mesh expecting colors
 */
public class ColoredMesh extends Mesh {
	
	private FloatBuffer colors;
	
	public ColoredMesh(float[] vertices, float[] normals, short[] indices, float[] colors) {
		super(vertices, normals, indices);
		
		// Four bytes per float in native byte order, as GL reads the buffer directly; position(0)
		// rewinds it after the put.
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length*4);
		cbb.order(ByteOrder.nativeOrder());
		this.colors = cbb.asFloatBuffer();
		this.colors.put(colors);
		this.colors.position(0);
	}
	
	@Override
	public void draw( GL10 gl ) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glFrontFace(GL10.GL_CCW);
		
		super.bindPointers(gl);
		// Four components per color, so the colors array needs four floats for every vertex.
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		
		super.drawElements(gl);
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}
}
