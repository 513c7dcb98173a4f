package com.evrodex.math;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.junit.Test;

public class RayPickerTest {
	/**
	 * GL reads indices unsigned: a triangle on the last three of 131 (byte) or 32771 (short)
	 * vertices is hit like any other.
	 */
	@Test
	public void aRayHitsATriangleOnHighVertexNumbers() {
		Vector3 from = new Vector3(0.25f, 0.25f, 5), along = new Vector3(0, 0, -1);
		assertEquals(5f, RayPicker.pickTriangle(vertices(131), ByteBuffer.wrap(new byte[] { (byte) 128, (byte) 129, (byte) 130 }), 0, from, along), 1e-4f);
		assertEquals(5f, RayPicker.pickTriangle(vertices(32771), ShortBuffer.wrap(new short[] { (short) 32768, (short) 32769, (short) 32770 }), 0, from, along), 1e-4f);
	}

	/** count vertices, the last three at (1,0,0), (0,0,0) and (0,1,0). */
	private static FloatBuffer vertices(int count) {
		float[] v = new float[3 * count];
		v[3 * (count - 3)] = 1;
		v[3 * (count - 1) + 1] = 1;
		return FloatBuffer.wrap(v);
	}
}
