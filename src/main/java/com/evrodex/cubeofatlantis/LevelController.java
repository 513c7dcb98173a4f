/*
 * Drives one level at a time for the game screen. loadLevel winds down the old level, shows the
 * animated title and builds the next level from LevelCatalog. finishLevel records the result and
 * starts a rumble movement whose end calls advance(), which picks the next level, the level map or
 * the dead end. Touches reach the current level only until it is finished. Started sound streams
 * are remembered so releaseSound can stop them. setModel must run before finishLevel, which uses
 * the model and the RotationController that setModel creates.
 */
package com.evrodex.cubeofatlantis;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.levels2.Level;
import com.evrodex.cubeofatlantis.levels2.LevelCatalog;
import com.evrodex.cubeofatlantis.ui.GameSurface;
import com.evrodex.cubeofatlantis.ui.SymbolView;
import com.evrodex.cubeofatlantis.ui.dialogs.DialogActions;
import com.evrodex.cubeofatlantis.ui.dialogs.HintDialogs;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.TagLog;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.movement.Movement;
import com.evrodex.movement.RotationController;
import com.evrodex.movement.RumbleSlideMovement;
import com.evrodex.render.FadeEffect;
import com.evrodex.render.Model;
import com.evrodex.render.RenderSettings;
import com.evrodex.sound.SoundPlayer;
import com.evrodex.sound.SoundPoolPlayer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LevelController {
    /**
     * Created by setModel for the current model; it is null until then and is replaced whenever a
     * model is set.
     */
    public RotationController sequencer;
    public Level currentLevel;

    public Context context;
    /**
     * Set by finishLevel and cleared at the end of each successful loadLevel. While it is set,
     * touches are dropped and loadLevel skips the incomplete-level analytics.
     */
    private boolean levelFinished = false;
    /**
     * Shared with each level that is built. Its loaded flag is false while a title animation runs
     * and is set by LevelAnimationListener when the animation ends.
     */
    Model model;
    /**
     * Id of the last level loaded or restored; advance() looks up its successors.
     */
    private String levelId;
    private LevelHost hostCallbacks;
    public Handler mainHandler;
    /**
     * LevelAdvanceListener posts advance() on this handler, which is kept apart from mainHandler.
     */
    Handler delayHandler;
    SymbolView symbolView;
    TextView titleView;
    DialogActions levelOverlay;
    GameSurface surface;
    private SoundPlayer soundPlayer;
    /**
     * Stream ids of started sounds, each stored as both key and value; releaseSound stops and
     * removes them.
     */
    private Hashtable soundIds;
    /**
     * Items collected in the current level, with no duplicates; loadLevel clears the list whenever
     * it starts a new level.
     */
    private List collectedItems;

    /**
     * Both no-argument Handlers bind to the looper of the calling thread, so the controller must
     * be built on a thread that has one, such as the UI thread.
     */
    public LevelController(Context ctx, LevelHost callbacks, GameSurface surface, TextView levelTitle,
            SymbolView levelSymbols, DialogActions levelOverlay) {
        this.context = ctx;
        this.hostCallbacks = callbacks;
        this.mainHandler = new Handler();
        this.delayHandler = new Handler();
        this.symbolView = levelSymbols;
        this.titleView = levelTitle;
        this.levelOverlay = levelOverlay;
        this.surface = surface;
        this.soundPlayer = new SoundPoolPlayer(ctx);
        // All sounds are loaded here, before any play call asks for them.
        this.soundPlayer.load(R.raw.click);
        this.soundPlayer.load(R.raw.ding);
        this.soundPlayer.load(R.raw.grind);
        this.soundPlayer.load(R.raw.solve);
        this.soundPlayer.load(R.raw.startup);
        this.soundPlayer.load(R.raw.wooosh);
        this.soundPlayer.load(R.raw.hum);
        this.soundPlayer.load(R.raw.a220pluck32);
        this.soundPlayer.load(R.raw.drip);
        this.soundPlayer.load(R.raw.age_earth);
        this.soundPlayer.load(R.raw.age_dino);
        this.soundPlayer.load(R.raw.age_battle);
        this.soundPlayer.load(R.raw.age_train);
        this.soundPlayer.load(R.raw.age_city);
        this.soundPlayer.load(R.raw.age_future);
        this.soundPlayer.load(R.raw.ding_down);
        this.soundPlayer.load(R.raw.rumble_slide);
        this.soundPlayer.load(R.raw.slide);
        this.soundPlayer.load(R.raw.star);
        this.soundPlayer.load(R.raw.trophy);
        this.soundIds = new Hashtable();
        this.collectedItems = new ArrayList();
    }

    private void showLevel(Level level) {
        this.currentLevel = level;
        OptionsManager.getCurrentUser().selectLevel(level.levelEntry);
        this.surface.setInputHandler(this.currentLevel);
        if (this.currentLevel != null) {
            this.symbolView.setSymbolProvider(this.currentLevel.getOverlay());
            this.symbolView.postInvalidate();
            // A new or paused level is resumed; a running one is left as it is.
            if (!this.currentLevel.running) {
                this.currentLevel.resume();
            }
        }
        // While the title shows, input stays locked until the title animation ends and unlocks it.
        if (this.titleView.getVisibility() != View.VISIBLE) {
            this.surface.unlockInput();
        }
    }

    /**
     * Plays a sound with the given volume, loop count and rate only when the user has sound on,
     * and records the stream id for releaseSound. Returns -1 when sound is off.
     */
    public int startSoundEffect(int resourceId, float volume, int loop, float rate) {
        if (OptionsManager.getCurrentUser().sound) {
            Integer stream = Integer.valueOf(this.soundPlayer.play(resourceId, volume, loop, rate));
            this.soundIds.put(stream, stream);
            return stream.intValue();
        }
        return -1;
    }

    /**
     * Locks input and hides the symbols before the finishing rumble. When that
     * movement ends, LevelAdvanceListener posts advance().
     */
    public void finishLevel() {
        this.levelFinished = true;
        this.surface.lockInput();
        this.symbolView.setVisibility(View.GONE);
        // Slides from the model's current rotation to a rotation built from the y axis with angle
        // 0.
        Movement m = new RumbleSlideMovement(this.sequencer, this.model.getRotation(),
                new Quaternion(new Vector3(0.0f, 1.0f, 0.0f), 0.0f), 6.0f, 0.05f, 0.17f, 3.0f);
        // With this listener attached, the end of the rumble posts advance(), which loads whatever
        // follows this level.
        m.listener = new LevelAdvanceListener(this);
        this.sequencer.setMovement(m);
        // A rating of 2 gives the action "2 Stars".
        AnalyticsManager.trackEvent("Level", this.currentLevel.getStarRating() + " Stars",
                this.currentLevel.getClass().getSimpleName(), 1);
        // The host gets the star rating whether or not the level is solved; onTrophyEarned then
        // receives true or false.
        this.hostCallbacks.onStarsEarned(this.currentLevel.getStarRating());
        if (this.currentLevel.isSolved()) {
            AnalyticsManager.trackEvent("Level", "Trophy", this.currentLevel.getClass().getSimpleName(), 1);
        }
        this.hostCallbacks.onTrophyEarned(this.currentLevel.isSolved());
        // Progress is saved asynchronously, after the host has been told the rating and the trophy
        // result.
        this.saveProgress();
    }

    public void setVolume(float value) {
        this.hostCallbacks.setVolume(value);
    }

    /**
     * Touches are dropped when no level is shown or the level is finished, so the finishing
     * movement is not disturbed.
     */
    public void dispatchTouchStart(float x, float y, float scale) {
        if (this.currentLevel != null && !this.levelFinished) {
            this.currentLevel.touchStart(x, y, scale);
        }
    }

    /**
     * Records hint use with an action such as "Hint 2" and the level class's simple name as the
     * label.
     */
    public void logHint(int hintNumber) {
        AnalyticsManager.trackEvent("Level", "Hint " + hintNumber,
                this.currentLevel.getClass().getSimpleName(), 1);
    }

    public void vibrate(long duration) {
        this.hostCallbacks.vibrate(duration);
    }

    /**
     * Null clears fog; loadLevel passes null before each new level.
     */
    public void setFog(RenderSettings fog) {
        this.surface.fog = fog;
    }

    /**
     * Each call builds a new RotationController for the model, makes the model the surface's scene
     * and also adds it as a node.
     */
    public void setModel(Model model) {
        this.model = model;
        this.sequencer = new RotationController(model);
        this.surface.setScene(model);
        this.surface.addNode(model);
    }

    public void showOption(LevelOption option) {
        HintDialogs.showMessage(this.context, option.title, option.message);
    }

    /**
     * An item already in the list is ignored. LevelOption does not override equals, so this
     * compares identity. The host is notified only for a new item, and only when hints are on and
     * cue is true.
     */
    public void collectItem(LevelOption item, boolean cue) {
        if (!this.collectedItems.contains(item)) {
            this.collectedItems.add(item);
            if (OptionsManager.getCurrentUser().hints && cue) {
                this.hostCallbacks.notifyItemCollected();
            }
        }
    }

    /**
     * Stops a stream started by startSoundEffect or playSoundResource and forgets its id. Null or
     * unknown ids are ignored, so a second call with the same id does nothing.
     */
    public void releaseSound(Integer id) {
        if (id != null && this.soundIds.containsKey(id)) {
            this.soundPlayer.stop(((Integer) this.soundIds.get(id)).intValue());
            this.soundIds.remove(id);
        }
    }

    /**
     * "GOTO_DeadEnd" shows the dead end. Null, "GOTO_LevelMap" or an id that LevelCatalog does not
     * report as available shows the level map. Both paths clear the user's selected level. Any
     * other id replaces the current level with a newly built one.
     */
    public void loadLevel(String levelId) {
        if ("GOTO_DeadEnd".equals(levelId)) {
            OptionsManager.getCurrentUser().selectLevel(null);
            this.hostCallbacks.showDeadEnd();
        } else if (levelId == null || levelId.equals("GOTO_LevelMap") || !LevelCatalog.isAvailable(levelId)) {
            OptionsManager.getCurrentUser().selectLevel(null);
            this.hostCallbacks.showLevelMap(null);
        } else {
            // Symbols are hidden and the model is marked not loaded until LevelAnimationListener
            // reverses both when the title ends.
            this.symbolView.setVisibility(View.GONE);
            if (this.model != null) {
                this.model.loaded = false;
            }
            if (OptionsManager.isDevMode()) {
                this.hostCallbacks.onLevelStartSupported();
            }
            this.hostCallbacks.onLevelStarting();
            Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.leveltitle);
            anim.setAnimationListener(new LevelAnimationListener(this));
            this.showTitle(LevelCatalog.getTitle(levelId), anim);
            AnalyticsManager.trackEvent("Level", "Start", levelId, 1);
            this.setFog(null);
            // The outgoing level is wound down. If it never finished, its stats are saved and its
            // active and elapsed seconds are sent as incomplete durations. It is then paused if
            // running and exited if it has not exited yet.
            if (this.currentLevel != null) {
                if (!this.levelFinished) {
                    this.currentLevel.saveStats();
                    AnalyticsManager.trackEvent("Level", "Duration_Incomplete_Active",
                            this.currentLevel.getClass().getSimpleName(),
                            this.currentLevel.getActiveSeconds(true));
                    AnalyticsManager.trackEvent("Level", "Duration_Incomplete_Elapsed",
                            this.currentLevel.getClass().getSimpleName(),
                            this.currentLevel.getElapsedSeconds(true));
                }
                if (this.currentLevel.running) {
                    this.currentLevel.pause();
                }
                if (!this.currentLevel.exited) {
                    this.currentLevel.onLevelExit();
                }
            }
            if (this.collectedItems != null) {
                this.collectedItems.clear();
            }
            // Any movement still set, such as a finishing rumble, is cleared before the next level
            // is built.
            if (this.sequencer != null) {
                this.sequencer.setMovement(null);
            }
            this.levelId = levelId;
            // The level is built with this controller, the shared model and the entry that
            // findLevel returns for the id.
            this.showLevel(LevelCatalog.createLevel(levelId, this, this.model,
                    OptionsManager.getCurrentUser().findLevel(levelId)));
            // If the title animation has not ended, loaded is cleared again, so it stays false
            // until the animation's end sets it.
            if (!(anim.hasEnded() || this.model == null)) {
                this.model.loaded = false;
            }
            // The new level starts unfinished, which lets touch dispatch resume.
            this.levelFinished = false;
            this.saveProgress();
        }
    }

    /**
     * The listener that loadLevel attached to the animation hides the title again when it ends.
     */
    public void showTitle(String label, Animation animation) {
        this.titleView.setText(label);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.startAnimation(animation);
    }

    public void vibratePattern(long[] pattern, int repeatIndex) {
        this.hostCallbacks.vibrate(pattern, repeatIndex);
    }

    /**
     * When visual sound is on or the player's volume is zero, five of the sounds also start a
     * FadeEffect on the surface. Then, if sound is on, the sound plays at system volume and its
     * stream id is kept for releaseSound. Returns null when sound is off.
     */
    public Integer playSoundResource(int resourceId) {
        TagLog.add(3, "Playing sound");
        if (OptionsManager.getCurrentUser().visualSound || this.soundPlayer.getVolume() == 0.0f) {
            // Resource ids without a case here get no visual cue.
            switch (resourceId) {
                case R.raw.wooosh:
                    this.surface.onFinished(new FadeEffect(this.surface, new float[] { 1.0f, 0.0f, 0.0f, 1.0f }, 0.8f));
                    break;
                case R.raw.click:
                    this.surface.onFinished(new FadeEffect(this.surface, new float[] { 0.0f, 0.0f, 1.0f, 1.0f }, 0.8f));
                    break;
                case R.raw.a220pluck32:
                    this.surface.onFinished(new FadeEffect(this.surface, new float[] { 1.0f, 0.0f, 1.0f, 1.0f }, 0.8f));
                    break;
                case R.raw.ding:
                    this.surface.onFinished(new FadeEffect(this.surface, new float[] { 0.0f, 1.0f, 0.0f, 1.0f }, 0.8f));
                    break;
                case R.raw.solve:
                    // solve fades for 1.5, while the other four use 0.8.
                    this.surface.onFinished(new FadeEffect(this.surface, new float[] { 1.0f, 1.0f, 1.0f, 1.0f }, 1.5f));
                    break;
            }
        }
        TagLog.add(3, "Animation set");
        if (OptionsManager.getCurrentUser().sound) {
            Integer stream = Integer.valueOf(this.soundPlayer.playAtSystemVolume(resourceId));
            this.soundIds.put(stream, stream);
            return stream;
        }
        return null;
    }

    public void logSkip() {
        AnalyticsManager.trackEvent("Level", "Skip Count",
                this.currentLevel.getClass().getSimpleName(), 1);
    }

    public void dispatchTouchMove(float x, float y, float scale) {
        if (this.currentLevel != null && !this.levelFinished) {
            this.currentLevel.touchMove(x, y, scale);
        }
    }

    /**
     * Picks what follows levelId. With no successors it goes to the dead end, and with two or more
     * to the level map. A single successor is loaded only if the user has enough score for it;
     * otherwise the level map is shown.
     */
    public void advance() {
        List nextLevels = LevelCatalog.getNextLevels(this.levelId);
        if (nextLevels.size() == 0) {
            this.loadLevel("GOTO_DeadEnd");
        } else if (nextLevels.size() != 1) {
            this.loadLevel("GOTO_LevelMap");
        } else if (OptionsManager.getCurrentUser().hasEnoughScore((String) nextLevels.get(0))) {
            this.loadLevel((String) nextLevels.get(0));
        } else {
            this.loadLevel("GOTO_LevelMap");
        }
    }

    public void dispatchTouchEnd(float x, float y, float scale) {
        if (this.currentLevel != null && !this.levelFinished) {
            this.currentLevel.touchEnd(x, y, scale);
        }
    }

    public void pause() {
        this.hostCallbacks.pauseGame();
    }

    public void resume() {
        this.hostCallbacks.resumeGame();
    }

    public void refresh() {
        this.hostCallbacks.refresh();
    }

    public SymbolView getSymbolView() {
        return this.symbolView;
    }

    public float getSoundVolume() {
        return this.soundPlayer.getVolume();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it also affect
     * collectItem's duplicate check.
     */
    public List getCollectedItems() {
        return this.collectedItems;
    }

    public boolean hasCollectedItems() {
        return !this.collectedItems.isEmpty();
    }

    /**
     * Debug users can always use a hint. Otherwise the current level decides, and with no level
     * the answer is false.
     */
    public boolean canUseHint() {
        if (OptionsManager.getCurrentUser().isDebugUser()) {
            return true;
        }
        if (this.currentLevel != null) {
            return this.currentLevel.isHintAvailable();
        }
        return false;
    }

    /**
     * Saves all users asynchronously through OptionsManager using this controller's context.
     */
    public void saveProgress() {
        OptionsManager.saveUsersAsync(this.context);
    }

    /**
     * Only pauses a running level and saves progress; no new level is built here.
     */
    public void restartLevel() {
        if (this.currentLevel != null && this.currentLevel.running) {
            this.currentLevel.pause();
        }
        this.saveProgress();
    }

    /**
     * An unavailable saved id counts as none. A level is loaded only when no level object exists
     * yet; an existing one is resumed unless it is running.
     */
    public void restoreLevel() {
        this.levelId = OptionsManager.getCurrentUser().getCurrentLevel();
        if (!LevelCatalog.isAvailable(this.levelId)) {
            this.levelId = "";
        }
        // With no usable saved id, currentLevel is dropped.
        if (this.levelId.equals("")) {
            this.currentLevel = null;
        } else if (this.currentLevel == null) {
            this.loadLevel(this.levelId);
        } else {
            if (!this.currentLevel.running) {
                this.currentLevel.resume();
            }
            // Only this path records a "Resume" event; a fresh load records "Start" inside
            // loadLevel.
            AnalyticsManager.trackEvent("Level", "Resume", this.levelId, 1);
        }
    }

    /**
     * Runs the same wind-down that loadLevel applies to an outgoing level, without the
     * levelFinished check: stats are saved, both durations are sent, and the level is paused if
     * running and exited if it has not exited yet.
     */
    public void logIncompleteLevel() {
        if (this.currentLevel != null) {
            this.currentLevel.saveStats();
            String levelName = this.currentLevel.getClass().getSimpleName();
            AnalyticsManager.trackEvent("Level", "Duration_Incomplete_Active", levelName,
                    this.currentLevel.getActiveSeconds(true));
            AnalyticsManager.trackEvent("Level", "Duration_Incomplete_Elapsed", levelName,
                    this.currentLevel.getElapsedSeconds(true));
            if (this.currentLevel.running) {
                this.currentLevel.pause();
            }
            if (!this.currentLevel.exited) {
                this.currentLevel.onLevelExit();
            }
        }
    }
}
