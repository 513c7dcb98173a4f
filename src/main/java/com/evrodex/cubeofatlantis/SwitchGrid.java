package com.evrodex.cubeofatlantis;

import android.content.Context;

import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.render.IdPool;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The cube the levels play on: six textured faces, each a switch whose state is its texture index
 * (0 dark, 1..4 blue, green, red, yellow as in ColorIndexes). Face i faces faceNormals[i], the face
 * that Movement.presetOrientation(i) turns to the camera.
 */
public class SwitchGrid extends Model {

	public static final Vector3[] faceNormals = {
		new Vector3(0, 0, 1), new Vector3(1, 0, 0), new Vector3(0, 0, -1),
		new Vector3(-1, 0, 0), new Vector3(0, -1, 0), new Vector3(0, 1, 0)
	};

	/**
	 * RGBA of each state's texture: dark, blue, green, red, yellow.
	 */
	private static final int[] stateColors = { 0x303030FF, 0x2060FFFF, 0x20C040FF, 0xE02020FF, 0xF0E020FF };

	/**
	 * Shared by every face, filled by load().
	 */
	private final int[] textures = new int[stateColors.length];

	public SwitchGrid() {
		transform = new Quaternion();
		position = new Vector3(0, 0, 0);
		meshes = new TexturedMesh[faceNormals.length];
		for (int i = 0; i < faceNormals.length; i++) {
			Vector3 n = faceNormals[i];
			// u x v = n, so the corners n-u-v, n+u-v, n+u+v, n-u+v run counter-clockwise seen from
			// outside.
			Vector3 a = n.y == 0 ? new Vector3(0, 1, 0) : new Vector3(0, 0, 1);
			Vector3 u = Vector3.cross(a, n).normalize();
			Vector3 v = Vector3.cross(n, u).normalize();
			float[] vertices = new float[12];
			float[][] signs = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
			for (int c = 0; c < 4; c++) {
				vertices[c * 3] = n.x + signs[c][0] * u.x + signs[c][1] * v.x;
				vertices[c * 3 + 1] = n.y + signs[c][0] * u.y + signs[c][1] * v.y;
				vertices[c * 3 + 2] = n.z + signs[c][0] * u.z + signs[c][1] * v.z;
			}
			float[] normals = { n.x, n.y, n.z, n.x, n.y, n.z, n.x, n.y, n.z, n.x, n.y, n.z };
			meshes[i] = new TexturedMesh(vertices, normals, new byte[] { 0, 1, 2, 0, 2, 3 },
					new float[] { 0, 1, 1, 1, 1, 0, 0, 0 }, textures);
		}
	}

	public int getSwitchState(int face) {
		return ((TexturedMesh) meshes[face]).textureIndex;
	}

	public void setSwitchState(int face, int state) {
		((TexturedMesh) meshes[face]).textureIndex = state;
	}

	/**
	 * The number of states a face can take: dark and the four colours.
	 */
	public int colorCount() {
		return stateColors.length;
	}

	/**
	 * Turns every switch off.
	 */
	public void reset() {
		for (int i = 0; i < meshes.length; i++) {
			setSwitchState(i, 0);
		}
	}

	@Override
	public void load(GL10 gl, Context context, IdPool pool) {
		idPool = pool;
		gl.glGenTextures(textures.length, textures, 0);
		for (int i = 0; i < textures.length; i++) {
			ByteBuffer pixel = ByteBuffer.allocateDirect(4);
			pixel.putInt(stateColors[i]);
			pixel.position(0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, 1, 1, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixel);
		}
	}

	@Override
	public void unload(GL10 gl) {
		gl.glDeleteTextures(textures.length, textures, 0);
	}

	@Override
	public int meshCount() {
		return meshes.length;
	}

	@Override
	public void draw(GL10 gl) {
		if (!loaded) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(position.x, position.y, position.z);
		gl.glMultMatrixf(transform.toMatrix(), 0);
		for (int i = 0; i < meshes.length; i++) {
			meshes[i].draw(gl);
		}
		gl.glPopMatrix();
	}
}
