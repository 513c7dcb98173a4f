/*
 * Mesh drawn with one texture from a set of GL texture names, chosen by textureIndex. Indices are
 * bytes, and texture coordinates are two floats per vertex. draw turns texturing and the needed
 * client arrays on just for this mesh and turns them off afterwards.
 */
package com.evrodex.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Mesh to draw with a texture
 */
public class TexturedMesh extends Mesh {

	private FloatBuffer texCoords;
	private int[] textures;
	/**
	 * Selects the texture name that draw binds; it must be a valid index into the textures array.
	 */
	public int textureIndex;
	
	public TexturedMesh(float[] vertices, float[] normals, byte[] indices, float[] texCoords, int[] textures) {
		super(vertices, normals, indices);
		
		this.textures = textures;
		
		// Texture coordinates are copied into a direct, native-order float buffer and rewound so
		// GL reads from the first pair.
		ByteBuffer tcbb = ByteBuffer.allocateDirect(texCoords.length*4);
		tcbb.order(ByteOrder.nativeOrder());
		this.texCoords = tcbb.asFloatBuffer();
		this.texCoords.put(texCoords);
		this.texCoords.position(0);
	}
	
	@Override
	public void draw(GL10 gl) {
		// Texturing is enabled here and disabled at the end of draw, so meshes drawn afterwards
		// are not textured unless they enable it themselves.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureIndex]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glFrontFace(GL10.GL_CCW);
		
		super.bindPointers(gl);
		// Two floats per vertex, with a stride of 0.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		
		super.drawElements(gl);
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
