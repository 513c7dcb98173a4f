package com.evrodex.host;

import com.evrodex.cubeofatlantis.ui.GameSurface;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the device's GPU under Robolectric, which has none: a GL10 that does nothing
 * (returns 0, false or null) and a frame pump that calls GameSurface's Renderer callbacks the way
 * the GL thread of a device would, running the main looper between frames.
 */
public class Gpu {
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
			});

	private final GameSurface surface;

	/**
	 * Creates the surface and gives it its size, as a device does before the first frame.
	 */
	public Gpu(GameSurface surface, int width, int height) {
		this.surface = surface;
		surface.onSurfaceCreated(GL, null);
		surface.onSurfaceChanged(GL, width, height);
	}

	/**
	 * Draws frames for the given wall-clock time, letting the main looper's clock follow it. A frame
	 * takes at least 16 ms: GameSurface paces itself.
	 */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			long before = System.currentTimeMillis();
			surface.onDrawFrame(GL);
			ShadowLooper.idleMainLooper(Math.max(1, System.currentTimeMillis() - before), TimeUnit.MILLISECONDS);
		} while (System.currentTimeMillis() < end);
	}
}
