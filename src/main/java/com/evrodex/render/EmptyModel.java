/*
 * Model with no meshes whose load, unload and draw do nothing, so it can fill a Model slot without
 * any GL work.
 */
package com.evrodex.render;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Model without meshes that draws nothing.
 */

public class EmptyModel extends Model {
	
	@Override
	public void unload(GL10 gl) { }
	
	@Override
	public void load(GL10 gl, Context context, IdPool pool) { }

	@Override
	public int meshCount() {
		return 0;
	}

	@Override
	public void draw(GL10 gl) { }
}
