/*
 * Holds public GL setup values with defaults for the texture minification filter, fog range and
 * density, clear color and hint mode; callers read or change the fields directly.
 */
package com.evrodex.render;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL rendering configuration
 */
public class RenderSettings {
	
	public int minFilter = GL10.GL_LINEAR;
	public float fogStart = 5.4f;
	public float fogEnd = 6f;
	/**
	 * RGBA, each component from 0 to 1.
	 */
	public float[] clearColor = new float[] {0, 1, 1, 1};
	public float fogDensity = 0.003f;
	public int hintMode = GL10.GL_DONT_CARE;
	
	public RenderSettings() { }
}
