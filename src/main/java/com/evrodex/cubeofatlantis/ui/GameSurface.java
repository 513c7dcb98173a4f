package com.evrodex.cubeofatlantis.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evrodex.cubeofatlantis.ui.dialogs.DialogActions;
import com.evrodex.log.Logger;
import com.evrodex.log.TagLog;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.render.EffectListener;
import com.evrodex.render.EffectState;
import com.evrodex.render.EmptyModel;
import com.evrodex.render.IdPool;
import com.evrodex.render.Icosphere;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.PoolExhaustedException;
import com.evrodex.render.RenderSettings;
import com.evrodex.render.TimedEffect;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** 
 * The surface on which the game is rendered.
 * <p/>
 * This class is primarily in charge of GL initialization and callbacks related to the lifecycle of the game
 * loop (IE, loading and unloading of {@link Model} nodes). It is also in charge of translating
 * screen coordinates to 3D points in space.
 * <p/>
 * It holds a DialogActions overlay, which is notified as frames are drawn and when the surface resumes.
 * 
 * @see DialogActions
 * @see Model
 */
public class GameSurface extends GLSurfaceView implements GLSurfaceView.Renderer, EffectListener {
    public Icosphere camera;
    public RenderSettings fog;
    /**
     * This is the camera's z position, applied once at init.
     */
    public float cameraDistance = -6;

    private Model scene;

    // id of the first light to enable in the GL
    private int ambientLight;
    private IdPool lights;
    private TimedEffect animation = null;
    private boolean blend = false;

    // frame rate limiting
    private long lastFrameMillis = 0;

    // nodes pending add/remove, queued from the UI thread and flushed on the GL thread
    private List activeNodes;
    private List pendingAdd;
    private List pendingRemove;

    private float fovX;
    private float fovY;

    // context cached from last call to init
    private Context context;

    // whether input is locked out
    private boolean inputLocked = false;
    /**
     * This is true between a handled ACTION_DOWN and its ACTION_UP. It is pushed to the handler
     * every frame as its paused flag.
     */
    private boolean touching = false;

    // input handlers
    private SurfaceTouchListener inputHandler; // we use an adapter when this is null
    public DialogActions overlay = null;

    // user interaction data
    private float lastTouchX;
    private float lastTouchY;
    private float dragDistanceX;
    private float dragDistanceY;
    private float spinX;
    private float spinY;
    private Date lastFrameTime;

    private float viewWidth = 0;
    private float viewHeight = 0;

    /**
     * Constructor, chains it.
     * 
     * @param context 
     *   Context in which to build the surface.
     * @param attrs 
     *   Android attributes to pass via the view system.
     */
    public GameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        TagLog.add(0, "GameSurface begin init");
        init(context);
        TagLog.add(0, "GameSurface end init");
    }

    /**
     * Constructor, chains it.
     * 
     * @param context 
     *   Context in which to build the surface.
     */
    public GameSurface(Context context) {
        super(context);
        init(context);
    }

    /**
     * Rotates by the specified delta, which can be assumed to be in pixels.
     * 
     * @param dX 
     *   Number of pixels to rotate around the y axis.
     * @param dY 
     *   Number of pixels to rotate around the x axis.
     */
    private void rotate(float dX, float dY) {
        if (dX == 0 && dY == 0) return;

        // do the rotations
        Quaternion qX = new Quaternion(new Vector3(1, 0, 0), dY * 0.01f);
        Quaternion qY = new Quaternion(new Vector3(0, 1, 0), dX * 0.01f);
        Quaternion qNew = Quaternion.multiply(qX, qY);

        // debug and sanity checks
        if (!(qX.hasNaN() || qY.hasNaN() || qNew.hasNaN())) {
            if (inputHandler != null) inputHandler.onSelect(qNew);
        } else {
            Logger.log("GameSurface", "rotation invalid (" + dY + "," + dX + ")");
        }
    }

    /**
     * Initializes the common parts of a constructor, sets up defaults.
     * 
     * @param context 
     *   The context in which this surface was created.
     */
    private void init(Context context) {
        // setup defaults for various objects
        inputHandler = new SurfaceTouchAdapter(this);
        scene = new EmptyModel();

        // node state
        pendingAdd = new ArrayList();
        pendingRemove = new ArrayList();
        activeNodes = new ArrayList();
        lastFrameTime = new Date();

        // save context, setup renderer and focus
        this.context = context;
        setRenderer(this);
        requestFocus();
        setFocusableInTouchMode(true);

        // setup camera position
        camera = new Icosphere();
        // The camera position is taken from cameraDistance only here. Changing the field later
        // does not move the camera.
        camera.setPosition(new Vector3(0, 0, cameraDistance));
    }

    /**
     * Updates nodes, processing pending load and unload requests, and notifying any overlay that the
     * surface has been updated.
     * 
     * @param gl 
     *   The GL in which the nodes are to be created and destroyed.
     */
    private synchronized void flushNodes(GL10 gl) {
        // create and destroy gl assets
        for (Iterator iterator = pendingRemove.iterator(); iterator.hasNext(); ) {
            Model node = (Model)iterator.next();
            node.unload(gl);
            activeNodes.remove(node);
            lights.release(node);
        }
        pendingRemove.clear();
        for (Iterator iterator = pendingAdd.iterator(); iterator.hasNext(); ) {
            Model node = (Model)iterator.next();
            // A node queued more than once, or already active, is loaded only once.
            if (!activeNodes.contains(node)) {
                node.load(gl, context, lights);
                activeNodes.add(node);
            }
        }
        pendingAdd.clear();

        // notify overlay, give control
        if (overlay != null) overlay.onSurfaceUpdated();
    }
    
    /**
     * Returns the node drawn at (x,y) in this screen's coordinate system.
     * 
     * @param x 
     *   The x coordinate to evaluate.
     * @param y
     *   The y coordinate to evaluate.
     * @return
     *   The node drawn at that point, or null if there is no node.
     * @see Model#pick(Vector3, Vector3)
     */
    private Mesh pick(float x, float y) {
        // determine the point in space that was hoped to be clicked on
        Vector3 eye = new Vector3(0, 0, 0);
        // This maps the screen point to a ray through the eye at z = -1. x runs from -1 at the
        // left edge to +1 at the right, and y is flipped because screen y grows downward. Each is
        // scaled by the tangent of half the field of view. For example, x = 360 on a 480-wide view
        // gives 0.5 * tan(fovX / 2).
        Vector3 at = new Vector3(
            (float)((2f * x / viewWidth - 1) * Math.tan(Math.toRadians(fovX) / 2)),
            (float)((1 - 2f * y / viewHeight) * Math.tan(Math.toRadians(fovY) / 2)),
            -1
        );

        // perform a pick operation on the scene
        return (viewWidth != 0 && viewHeight != 0) ? scene.pick(eye, at) : null;
    }

    /**
     * Prevents the user from interacting with the game.
     */
    public void lockInput() {
        inputLocked = true;
        // Clearing touching means a release arriving after an unlock, with no matching press, is
        // ignored by the ACTION_UP branch.
        touching = false;
    }

    /** 
     * Implements <code>EffectListener.onFinished</code>.
     * 
     * @see EffectListener#onFinished(TimedEffect)
     */
    @Override
    public void onFinished(TimedEffect effect) {
        animation = effect;
        // A null effect ends the animation: frames draw with the ambient light disabled and the
        // light scale at 1.
        if (effect == null) {
            TagLog.add(3, "Finished animation");
            TagLog.flush(3);
            TagLog.remove(3);
        }
    }

    /**
     * Adds the specified node to this view. This does not add the node immediately, it will be added
     * before the next pending frame.
     * 
     * @param node 
     *   The node to add.
     */
    public synchronized void addNode(Model node) {
        if (node != null) pendingAdd.add(node);
    }

    /**
     * Sets the touch listener for this surface.
     * 
     * @param listener
     *   The listener to set.
     * @see SurfaceTouchListener
     * @see SurfaceTouchAdapter
     */
    public void setInputHandler(SurfaceTouchListener listener) {
        // A null listener is replaced by the adapter, so inputHandler is never null after
        // construction. onTouchEvent relies on this.
        inputHandler = (listener == null) ? new SurfaceTouchAdapter(this) : listener;
    }

    /**
     * Allows the user to interact with the game.
     */
    public void unlockInput() {
        inputLocked = false;
    }

    /**
     * Removes the specified node from this view. This does not remove the node immediately, it will
     * be removed before the next pending frame.
     * 
     * @param node
     *   The node to remove.
     */
    public synchronized void removeNode(Model node) {
        if (node != null) pendingRemove.add(node);
    }
    
    /**
     * Sets the primary model of this surface.
     * 
     * @param model
     *   The model to use.
     */
    public void setScene(Model model) {
        scene = model;
    }


    /**
     * Called when a frame is drawn.
     * 
     * @param gl 
     *   GL in which to render content.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // limit framerate
        long time = SystemClock.uptimeMillis();
        long dt = 16;
        // Frames are capped at one per 16 ms, about 62 per second. If 10 ms have passed since the
        // last frame, this sleeps the remaining 6 ms. An interrupted sleep just lets the frame go
        // ahead early.
        if (time - lastFrameMillis < dt) {
            try {
                Thread.sleep(dt - (time - lastFrameMillis));
            } catch (Exception ex) {
            }
        }
        // The clock is read again after sleeping, so the next frame is measured from when this one
        // actually started.
        lastFrameMillis = SystemClock.uptimeMillis();

        // log
        TagLog.add(3, "Beginning frame");
        TagLog.add(1, "Begin onDrawFrame");
        boolean detail = TagLog.hasTag(2);
        if (detail) TagLog.add(2, "Begin onDrawFrame");

        // load/unload gl assets
        flushNodes(gl);

        // clear and load identity
        if (detail) TagLog.add(2, "Clear and init");
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        
        // background/foreground opacity
        if (blend) {
            gl.glEnable(GL10.GL_BLEND);
            gl.glDisable(GL10.GL_DEPTH_TEST);
        } else {
            gl.glDisable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_DEPTH_TEST);
        }

        // setup fog
        if (fog == null) {
            gl.glDisable(GL10.GL_FOG);
        } else {
            gl.glFogx(GL10.GL_FOG_MODE, fog.minFilter);
            gl.glFogfv(GL10.GL_FOG_COLOR, fog.clearColor, 0);
            gl.glFogf(GL10.GL_FOG_DENSITY, fog.fogDensity);
            gl.glHint(GL10.GL_FOG_HINT, fog.hintMode);
            gl.glFogf(GL10.GL_FOG_START, fog.fogStart);
            gl.glFogf(GL10.GL_FOG_END, fog.fogEnd);
            gl.glEnable(GL10.GL_FOG);
        }

        // compute animation state to be used when drawing and lighting
        EffectState state = null;
        if (animation != null) {
            TagLog.add(3, "Drawing light");
            state = animation.compute();
            // The light pool scale follows the animation's shininess while an effect runs, and is
            // reset to 1 otherwise.
            lights.scale = state.shininess;
        } else {
            lights.scale = 1;
        }

        // draw the scene without lighting
        gl.glDisable(GL10.GL_LIGHTING);
        if (detail) TagLog.add(2, "Draw cube");
        if (inputHandler != null) inputHandler.onFrame(touching);
        if (scene != null) scene.draw(gl);
        gl.glEnable(GL10.GL_LIGHTING);

        // enable ambient light
        if (state != null) {
            if (state.ambient != null)
                gl.glLightfv(ambientLight, GL10.GL_AMBIENT, state.ambient, 0);
            if (state.diffuse != null)
                gl.glLightfv(ambientLight, GL10.GL_DIFFUSE, state.diffuse, 0);
            if (state.specular != null)
                gl.glLightfv(ambientLight, GL10.GL_SPECULAR, state.specular, 0);
            gl.glEnable(ambientLight);
        } else {
            gl.glDisable(ambientLight);
        }

        // draw screen
        if (detail) TagLog.add(2, "Draw screen");
        camera.draw(gl);

        // calculate rotation incrementation
        if (detail) TagLog.add(2, "Calc rotation");
        Date now = new Date();
        // This is the elapsed time in seconds since the previous frame, or since init on the first
        // frame. With spinX = 2 and a 16 ms frame, dX = 0.032, which rotate turns into an angle of
        // 0.00032.
        float elapsed = (now.getTime() - lastFrameTime.getTime()) / 1000f;
        lastFrameTime = now;
        float dX = spinX * elapsed;
        float dY = spinY * elapsed;
        rotate(dX, dY);

        // notify overlay, give control
        if (overlay != null) overlay.onSurfaceUpdated();

        // end log
        TagLog.add(1, "End onDrawFrame");
        if (detail) TagLog.add(2, "End onDrawFrame");
        if (detail) TagLog.flush(2);
        if (detail) TagLog.remove(2);
    }

    /**
     * Overridden to intercept arrow key presses.
     * 
     * @param keyCode 
     *   Key being pressed.
     * @param event 
     *   Event which occured.
     * @return 
     *   Whether the key was consumed.
     * @see GLSurfaceView#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // sanity checks
        if (inputLocked) return false;

        // determine direction to spin as result
        boolean done = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            spinX = -2;
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            spinX = 2;
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            spinY = -2;
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            spinY = 2;
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Centre stops any spin but is not reported as consumed, so the key still propagates.
            spinX = 0;
            spinY = 0;
        }

        return done;
    }

    /**
     * Overridden to intercept arrow key presses. 
     * 
     * @param keyCode 
     *   Key being pressed.
     * @param event 
     *   Event which occured.
     * @return 
     *   Whether the key was consumed.
     * @see GLSurfaceView#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // sanity checks
        if (inputLocked) return false;

        // determine how to spin as result of arrow key press being released
        boolean done = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            spinX = 0;
            // Releasing an arrow key stops the spin and applies one final 10-pixel step in the
            // same direction.
            rotate(-10, 0);
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            spinX = 0;
            rotate(10, 0);
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            spinY = 0;
            rotate(0, -10);
            done = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            spinY = 0;
            rotate(0, 10);
            done = true;
        }

        return done;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scene's GL assets are queued for unloading. The same scene is queued for reloading
        // on resume.
        removeNode(scene);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (overlay != null) overlay.onSurfaceResumed();
        // A null scene is ignored by addNode.
        addNode(scene);
    }

    /**
     * Called when the surface is resized.
     * 
     * @param gl 
     *   GL which handled the creation of this surface.
     * @param width 
     *   New width of the surface.
     * @param height 
     *   New height of the surface.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // log
        TagLog.add(0, "GameSurface begin onSurfaceChanged");

        // cache these so we can use them later
        viewWidth = width;
        viewHeight = height;

        // ensure a sane height
        if (height == 0) {
            height = 1;
        }

        // go into projection mode
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        // calculate field of veiw (sloppy)
        if (height <= width) {
            fovX = (float)Math.toDegrees(Math.atan(Math.tan(Math.toRadians(30)) * width / height));
            fovY = 30;
        } else {
            fovX = 30f;
            fovY = (float)Math.toDegrees(Math.atan(Math.tan(Math.toRadians(30)) * height / width));
        }

        // activate glu, pop back to model view mode, load in new GL assets
        GLU.gluPerspective(gl, fovY, ((float)width) / height, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Nodes queued before the surface existed are loaded here, so they are ready before the
        // first frame.
        flushNodes(gl);
        camera.load(gl, context, lights);

        // log
        TagLog.add(0, "GameSurface end onSurfaceChanged");
    }

    /**
     * Called when a new surface has been created. This is called before
     * <code>onSurfaceChanged</code>, typically immediatley afterwards.
     * 
     * @param gl 
     *   GL which handled the creation of this surface.
     * @param config 
     *   Config of the surface.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // log
        TagLog.add(0, "GameSurface begin onSurfaceCreated");

        // setup light pool
        lights = new IdPool();
        lights.addFreeId(GL10.GL_LIGHT0);
        lights.addFreeId(GL10.GL_LIGHT1);
        lights.addFreeId(GL10.GL_LIGHT2);
        lights.addFreeId(GL10.GL_LIGHT3);
        lights.addFreeId(GL10.GL_LIGHT4);
        lights.addFreeId(GL10.GL_LIGHT5);
        lights.addFreeId(GL10.GL_LIGHT6);
        lights.addFreeId(GL10.GL_LIGHT7);

        // allocate ambient light, which should be the first
        try {
            ambientLight = lights.allocate(null);
        } catch (PoolExhaustedException pre) {
            Logger.log("GameSurface", "No lights available for ambient lighting");
        }

        // default color and blending
        gl.glColor4f(1f, 1f, 1f, 0.5f);
        // With GL_ONE as the destination factor, blending is additive. In blend mode the depth
        // test is turned off, so every overlapping face contributes.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        gl.glDisable(GL10.GL_DITHER);
        gl.glShadeModel(GL10.GL_SMOOTH);

        // blackish background
        gl.glClearColor(0f, 0f, 0f, 0.5f);

        // enable depth test
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);

        // nicest perspective correction
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // backface culling
        gl.glEnable(GL10.GL_CULL_FACE);

        // log
        TagLog.add(0, "GameSurface end onSurfaceCreated");
    }

    /**
     * Called once per touch, calculates a rotation vector based on where they drug and passes it
     * off to the rotate method of this object.
     * 
     * @see #rotate(float, float)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // sanity checks
        if (inputLocked) return false;

        float x = event.getX();
        float y = event.getY();

        // pickup target
        Mesh target = pick(x, y);
        // Every event that is not locked returns true. Consuming ACTION_DOWN is what makes Android
        // deliver the following MOVE and UP events here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // touch down
            TagLog.reset(1);
            TagLog.add(1, "Touch down");
            touching = true;
            dragDistanceX = 0;
            dragDistanceY = 0;
            inputHandler.onTouchDown(x, y, target);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // touch moving, critical that this affects visible rotation
            TagLog.add(1, "Touch move");
            float dX = (x - lastTouchX);
            float dY = (y - lastTouchY);
            dragDistanceX += Math.abs(dX);
            dragDistanceY += Math.abs(dY);
            inputHandler.onTouchMove(x, y, target);
            rotate(dX, dY);
        } else if (event.getAction() == MotionEvent.ACTION_UP && touching) {
            // touch stopping
            TagLog.add(1, "Touch up");
            touching = false;
            // The drag total sums absolute per-event deltas on both axes, so back-and-forth jitter
            // adds up. Moving 15 pixels right and 15 back gives 30, which is not under 28, so that
            // gesture takes the drag branch even though it ended where it started.
            if (dragDistanceX + dragDistanceY < 28) {
                inputHandler.onTouchUp(x, y, target);
            } else {
                inputHandler.onTouchCancel(x, y, target);
                Quaternion orientation = scene.getRotation();
                inputHandler.onDeselect(orientation);
            }
            TagLog.flush(1);
            TagLog.remove(1);
        }

        // The position is stored after every event, including DOWN, so the first MOVE delta is
        // measured from the press point.
        lastTouchX = x;
        lastTouchY = y;

        return true;
    }
}
