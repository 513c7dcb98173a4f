package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantis.FontCache;
import com.evrodex.cubeofatlantis.levels2.LevelCatalog;
import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.data.User;
import com.evrodex.cubeofatlantis.ui.dialogs.HintDialogs;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LevelMapActivity extends Activity implements View.OnTouchListener {
	static Bitmap mapImage = null;
	static Bitmap solvedDot = null;
	static Bitmap availableDot = null;
	static Bitmap wonIcon = null;
	static Bitmap overIcon = null;
	static Bitmap selectionMarker = null;
    static Bitmap lockIcon = null;

	private float touchDownX, touchDownY;
	private float lastTouchX, lastTouchY;
	float zoom = 2;
	private float scale;
	private boolean detailsShown = false;
	private float detailsHeight = 200;
	private String selectedLevelId = "";
	Paint paint;
	User user = null;
	ImageView mapView;
	RelativeLayout levelDetails;
	private TextView levelDetailsTitle;
	private ImageView levelDetailsTrophy;
	private TextView levelDetailsClickToPlay;
	private TextView levelDetailsSolvedTimes;
	private TextView levelDetailsBestScore;
	TextView loadingText;
	private ImageView levelDetailsStar1;
	private ImageView levelDetailsStar2;
	private ImageView levelDetailsStar3;
	private TranslateAnimation slideInAnimation, slideOutAnimation;
	Bitmap backBitmap;
	Canvas backCanvas;

	private Animation currentAnimation = null;
	private Handler handler = new Handler();
	private Runnable frameUpdater = null;
	private TextView totalStarText;
	private ImageView totalStarIcon;
	private TextView totalTrophyText;
	private ImageView totalTrophyIcon;

	final int getMapWidth() {
		// Stays 0 until the static map image is loaded, so every size derived from it is also 0
		// until then.
		return mapImage != null ? (int)(mapImage.getWidth() * zoom) : 0;
	}

	final int getMapHeight() {
		return mapImage != null ? (int)(mapImage.getHeight() * zoom) : 0;
	}

	/**
	 * @param x in map coordinates
	 * @param y in map coordinates
	 * @return the distance between this point and the center of the given
	 * level once we've applied the same scaling that we do in
	 * LevelMapActivity.
	 */
	private float distanceToLevel(String levelName, float x, float y) {
		Point mapPos = LevelCatalog.getMapPosition(levelName);
		if (mapPos == null)
			return Float.MAX_VALUE;

		// Multiplying by the scaled map size over 1600 turns map units into screen pixels, so the
		// result compares against pixel thresholds.
		final float deltaX = (mapPos.x - x) * getMapWidth() * scale / 1600.0f;
		final float deltaY = (mapPos.y - y) * getMapHeight() * scale / 1600.0f;
		return (float)Math.sqrt(deltaY * deltaY + deltaX * deltaX);
	}

	/**
	 * Converts a map-relative vertical coordinate into a scaled map position.
	 */
	int toScreenY(int mapY) {
		return (int)(getMapHeight() * mapY * scale / 1600.0f);
	}
	/**
	 * Converts a map-relative horizontal coordinate into a scaled map position.
	 */
	int toScreenX(int mapX) {
		return (int)(getMapWidth() * mapX * scale / 1600.0f);
	}

	/** Drawable for a level dot of the given color code. */
	int dotResourceFor(String colorCode) {
		// Any code other than "1", "2" or "3" gets the yellow dot.
		return colorCode.equals("1") ? R.drawable.dot_b
				: colorCode.equals("2") ? R.drawable.dot_g
				: colorCode.equals("3") ? R.drawable.dot_r : R.drawable.dot_y;
	}

	/** Drawable for a selected level dot of the given color code. */
	int selectedDotResourceFor(String colorCode) {
		return colorCode.equals("1") ? R.drawable.dot_select_b
				: colorCode.equals("2") ? R.drawable.dot_select_g
				: colorCode.equals("3") ? R.drawable.dot_select_r : R.drawable.dot_select_y;
	}

	/**
	 * Recomputes the map scale for the given zoom and adjusts the back
	 * bitmap's density to match.
	 */
	void updateScale(float zoom) {
		if (backBitmap != null) {
			// Chosen so that scale * getMapHeight() * zoom equals the display height. The zoom
			// parameter is used here, not the field. Scale is left unchanged while backBitmap is
			// null.
			scale = (float) getWindowManager().getDefaultDisplay().getHeight() /
				(float) getMapHeight() / zoom;

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenDensity = metrics.densityDpi;
			// Raising the bitmap's density by 1/scale makes it draw scale times its pixel size.
			// Example: 240 dpi with scale 0.5 gives density 480, so it draws at half size.
			backBitmap.setDensity((int)(screenDensity / scale));
		}
	}

	private void scrollToLevel(int x, int y) {
		final int oldX = mapView.getScrollX();
		final int oldY = mapView.getScrollY();

		// Center the given level in the view.
		final int newX = (int)clampX(toScreenX(x - 800));
		final int newY = (int)clampY(toScreenY(y - 800));
		final int distance = (int)Math.sqrt((newX - oldX) * (newX - oldX) + (newY - oldY) * (newY - oldY));
		final int screenDiagonal = (int)Math.sqrt(mapView.getWidth() * mapView.getWidth() + mapView.getHeight() * mapView.getHeight());
		// 5 seconds to cross the screen.
		final long duration = 5000 * distance / screenDiagonal;
			final TranslateAnimation scroll = new TranslateAnimation(oldX, newX, oldY, newY);
			scroll.setFillAfter(true);
			scroll.setFillBefore(true);
			scroll.setDuration(duration);
			runAnimation(scroll);
	}

	/**
	 * @param animation the animation to run, or null to abort any animation
	 * currently running.
	 */
	private void runAnimation(Animation animation) {
		// Passing null clears the animation. A frame already posted then finds nothing to run and
		// stops.
		currentAnimation = animation;
		if (currentAnimation != null) {
			animation.initialize(0, 0, mapView.getWidth(), mapView.getHeight());
			animation.startNow();
			advanceAnimation();
		}
	}

	/**
	 * This pokes at the currently-running animation and advances to the next
	 * frame of animation.
	 */
	final void advanceAnimation() {
		if (currentAnimation != null) {
			Transformation trans = new Transformation();
			boolean moreToGo =
				currentAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(),
						trans);
			// Mapping the origin through the animation matrix extracts its current translation,
			// and that translation becomes the view's scroll offset.
			final Matrix matrix = trans.getMatrix();
			float[] pos = {0,0};
			matrix.mapPoints(pos);
			mapView.scrollTo((int)pos[0], (int)pos[1]);

			if (moreToGo)
				// We will post to the queue, rather than loop, so that we can
				// be friendly to the UI thread.
				handler.postDelayed(frameUpdater, 50);
			else
				currentAnimation = null;
		}
	}

	/**
	 * Runs through the user's available levels and changes the current
	 * selection to one that the user touched.
	 */
	private boolean selectLevelAt(float eventX, float eventY) {
		// With no level close enough, this empty placeholder is never used and the panel is hidden
		// instead.
		Level closestLevel = new Level("");
		float minDistance = Float.MAX_VALUE;
		List<Level> levels = user.levels;
		for (int i = 0; i < levels.size(); i++) {
			final String level = levels.get(i).name;
			if (!LevelCatalog.isAvailable(level))
				continue;

			// Did we click on the level itself?
			float distanceToLevel = distanceToLevel(level, eventX, eventY);
			if (distanceToLevel < minDistance) {
				closestLevel = levels.get(i);
				minDistance = distanceToLevel;
			}

			// If this level has been solved, also check the levels it leads to.
			if (levels.get(i).completions > 0) {
				ArrayList<String> nextLevels = LevelCatalog.getNextLevels(level);
				// Entries here are not in user.levels, so they are wrapped in a fresh Level that
				// carries only the name.
				for (String sibling : nextLevels) {
					if (!LevelCatalog.isAvailable(sibling))
						continue;
					distanceToLevel = distanceToLevel(sibling, eventX, eventY);
					if (distanceToLevel < minDistance) {
						closestLevel = new Level(sibling);
						minDistance = distanceToLevel;
					}
				}
			}
		}

		// The 35 here is in screen pixels, because distanceToLevel scales by the on-screen map
		// size. Any hit within it also had a non-null map position, so destinationPos is non-null.
		if (minDistance <= 35) {
			Point destinationPos = LevelCatalog.getMapPosition(closestLevel.name);
			scrollToLevel(destinationPos.x, destinationPos.y);
			showLevelDetails(closestLevel.name);
			redrawMap();
			return true;
		} else {
			showLevelDetails("");
			redrawMap();
		}

		// Returns false on a miss, even though the selection was cleared above.
		return false;
	}

	/**
	 * Computes the amount of horizontal scroll to use.  If the future X
	 * offset is beyond the map's bounds, it pans the screen to the view,
	 * clamping to the edges of the map.
	 */
	private int scrollDeltaX(float eventDeltaX) {
		final int currentX = mapView.getScrollX();
		return (int)(clampX(currentX + eventDeltaX) - currentX);
	}

	/**
	 * Pans the X parameter to be at the map's edges if the future X
	 * offset is beyond the map's bounds..
	 */
	float clampX(float newX) {
		float width = mapView.getWidth();
		if (width == 0) {  // Before the screen is shown, we can't see our width at all. Init to [currently-known] screen dimensions.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
		}

		float mapWidth = scale * getMapWidth();
		// Scroll offset 0 puts the map center at the view center, so the allowed range is
		// symmetric. Example: scaled map 1000 px wide, view 480 px wide gives limit 260 and a
		// scroll range of -260..260.
		float limit = (mapWidth - width) / 2.0f;

		return (int)Math.max(Math.min(newX, limit), -limit);
	}

	/**
	 * Computes the amount of vertical scroll to use.  If the future Y
	 * offset is beyond the map's bounds, it pans the screen to the view,
	 * clamping to the edges of the map.
	 */
	private int scrollDeltaY(float eventDeltaY) {
		final int currentY = mapView.getScrollY();
		return (int)(clampY(currentY + eventDeltaY) - currentY);
	}

	/**
	 * Pans the Y parameter to be at the map's edges if the future Y
	 * offset is beyond the map's bounds..
	 */
	float clampY(float newY) {
		float height = mapView.getHeight();
		if (height == 0) {  // Before the screen is shown, we can't see our height at all. Init to [currently-known] screen dimensions.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
	      height = metrics.heightPixels;
		}

		float mapHeight = scale * getMapHeight();
		float limit = (mapHeight - height) / 2.0f;

		return (int)Math.max(Math.min(newY, limit), -limit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelmap);

		AppInitializer.ensureInitialized(getApplicationContext());

		user = (User) getIntent().getSerializableExtra("User");
		if (user == null)
			Logger.log("LevelMapActivity", "Intent for LevelMapActivity contained null User");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		frameUpdater = new LevelMapRunnable(this);
		// Views must be bound before showLevelDetails below, which writes to them.
		bindViews();
			// Zoom is set before the load task starts.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT)
				zoom = 1.2f;

		new LevelMapLoadTask(this).execute((Void)null);

		String loadThisLevel = getIntent().getStringExtra("SelectedLevel");
		if (loadThisLevel == null)
			loadThisLevel = "";
		// Map drawing is skipped until backCanvas exists, so this only sets up the panel.
		showLevelDetails(loadThisLevel);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseBitmaps();
	}

	void finishWithLevel(String newLevel) {
		// We come back with a string describing the level to use when playing
		Intent finishedLevelIntent = new Intent();
		// This only sets the result. The caller decides whether to finish.
		finishedLevelIntent.putExtra("selectedLevel", newLevel);
		setResult(RESULT_OK, finishedLevelIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finishWithLevel("");

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The new intent is only logged. getIntent() still returns the original one.
		Logger.log("LevelMapActivity",
				"LevelMapActivity onNewIntent with flags " +
						Integer.toString(intent.getFlags()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frameUpdater);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.trackPageView("/LevelMap");

		// Refresh the totals and redraw the map.
		updateTotals();
		redrawMap();
	}

	private void releaseBitmaps() {
		// Drop the back buffer and let the memory be reclaimed.
		backCanvas = null;
		// The view is detached before recycle so it never draws a recycled bitmap. Only the back
		// buffer is released here; the static bitmaps remain.
		mapView.setImageBitmap(null);
		if (backBitmap != null) {
			backBitmap.recycle();
			backBitmap = null;
		}
		System.gc();
	}

	private void updateTotals() {
		// Totals start hidden and are shown only once they are at least 1.
		totalStarText.setVisibility(View.INVISIBLE);
		totalStarIcon.setVisibility(View.INVISIBLE);
		totalTrophyText.setVisibility(View.INVISIBLE);
		totalTrophyIcon.setVisibility(View.INVISIBLE);
		// Show the max stars the user could have: three per reachable level.
		String maxStars = Integer.toString(
				LevelCatalog.countReachableLevels() * 3);
		int totalScore = OptionsManager.getCurrentUser().getTotalScore();
		String totalScoreString = Integer.toString(totalScore);
		totalStarText.setText(totalScoreString + "/" + maxStars);
		
		int totalSolved = OptionsManager.getCurrentUser().countSolved();
		String totalSolvedString = Integer.toString(totalSolved);
		totalTrophyText.setText(totalSolvedString);

		if (totalSolved >= 1) {
			totalTrophyText.setVisibility(View.VISIBLE);
			totalTrophyIcon.setVisibility(View.VISIBLE);
		}
		if (totalScore >= 1) {
			totalStarText.setVisibility(View.VISIBLE);
			totalStarIcon.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
		mapView = (ImageView) findViewById(R.id.mapView);
		// Capture touches
		mapView.setOnTouchListener(this);
		levelDetails = (RelativeLayout)findViewById(R.id.levelDetails);
		levelDetailsTitle = (TextView)findViewById(R.id.levelDetailsTitle);
		levelDetailsTrophy = (ImageView)findViewById(R.id.levelDetailsTitleTrophy);
		levelDetailsClickToPlay = (TextView)findViewById(R.id.levelDetailsClickToPlay);
		levelDetailsSolvedTimes = (TextView)findViewById(R.id.levelDetailsSolvedTimes);
		levelDetailsBestScore = (TextView)findViewById(R.id.levelDetailsBestScore);
		loadingText = (TextView)findViewById(R.id.levelmap_loading);
		levelDetailsStar1 = (ImageView)findViewById(R.id.levelDetailsStar1);
		levelDetailsStar2 = (ImageView)findViewById(R.id.levelDetailsStar2);
		levelDetailsStar3 = (ImageView)findViewById(R.id.levelDetailsStar3);
		totalStarText = (TextView)findViewById(R.id.mapTotalStarText);
		totalTrophyText = (TextView)findViewById(R.id.mapTotalTrophyText);
		totalStarIcon = (ImageView)findViewById(R.id.mapTotalStarIcon);
		totalTrophyIcon = (ImageView)findViewById(R.id.mapTotalTrophyIcon);
		levelDetails.setVisibility(View.GONE);

		Typeface harringtonFont = FontCache.loadTypeface(this, "fonts/harrington.ttf");
		loadingText.setTypeface(harringtonFont);
		totalStarText.setTypeface(harringtonFont, Typeface.BOLD);
		totalTrophyText.setTypeface(harringtonFont, Typeface.BOLD);
		levelDetailsTitle.setTypeface(harringtonFont);
		// Each of the two detail columns is half the display width.
		int details2ColWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
		levelDetailsSolvedTimes.setWidth(details2ColWidth);
		levelDetailsSolvedTimes.setTypeface(harringtonFont);
		levelDetailsBestScore.setWidth(details2ColWidth);
		levelDetailsBestScore.setTypeface(harringtonFont);
		Typeface andalusFont = FontCache.loadTypeface(this, "fonts/andalus.ttf");
		levelDetailsClickToPlay.setTypeface(andalusFont);

		levelDetails.setOnTouchListener(new LevelMapTouchListener(this));
		// The panel slides by detailsHeight, which is 200 when these animations are built, over
		// 200 ms.
		slideInAnimation = new TranslateAnimation(0, 0, detailsHeight, 0);
		slideInAnimation.setDuration(200);
		slideInAnimation.setInterpolator(new AccelerateInterpolator(1.9f));
		slideInAnimation.setAnimationListener(new SlideInListener(this));

		slideOutAnimation = new TranslateAnimation(0, 0, 0, detailsHeight);
		slideOutAnimation.setDuration(200);
		slideOutAnimation.setInterpolator(new AccelerateInterpolator(1.9f));
		slideOutAnimation.setAnimationListener(new LevelMapHideAnimationListener(this));
	}

	final void playSelectedLevel() {
		// Play is allowed if the user already has a record of the level or enough stars to unlock
		// it.
		if (OptionsManager.getCurrentUser().findLevel(selectedLevelId) != null ||
				OptionsManager.getCurrentUser().hasEnoughScore(selectedLevelId)) {
			finishWithLevel(selectedLevelId);
			finish();
		} else {
			// Tell player why gate was locked.
			HintDialogs.showMessageWithIcon(this, "Locked Level", 
					"You start down this path, but the cube seems to fade." +
					"  Earn more stars on other levels to explore this way.",
					null, R.drawable.dot_starlock);
		}
	}

	/**
	 * Renders the map and the level markers into the back bitmap, then
	 * invalidates the mapView.
	 */
	final void redrawMap() {
		if (backCanvas == null) // Not loaded yet?  Skip it.
			return;

		// Redrawing the whole map first covers the previous markers, so stale selections and dots
		// don't survive a redraw.
		if (mapImage != null)
			backCanvas.drawBitmap(mapImage, null, new Rect(0, 0, getMapWidth(),
					getMapHeight()), paint);

		// Markers are drawn only once all their bitmaps are loaded.
		if (solvedDot != null && availableDot != null &&
				selectionMarker != null && lockIcon != null &&
				overIcon != null && wonIcon != null) {
			backCanvas.save();
			// After this scale, all marker drawing below uses 0..1600 map units, and the marker
			// bitmaps are scaled along with the map.
			backCanvas.scale(getMapWidth()/1600.0f, getMapHeight()/1600.0f);
			List<Level> levels = user.levels;
			for (int i = 0; i < levels.size(); i++) {
				// Only draw marks for levels that are on the map.
				if (!LevelCatalog.isAvailable(levels.get(i).name))
					continue;

				Point centerOnMap = LevelCatalog.getMapPosition(levels.get(i).name);
				if (centerOnMap == null) {
					Logger.log("LevelMapActivity", "Could not getMapPosition from " +
							levels.get(i).name);
					// The fallback draws the marker at the map's top-left corner instead of
					// skipping it.
					centerOnMap = new Point(0, 0);
				}

				int completions = levels.get(i).completions;
				if (levels.get(i).name.equals("GameWon")) {
					backCanvas.drawBitmap(wonIcon, centerOnMap.x -
							wonIcon.getWidth()/2, centerOnMap.y -
							wonIcon.getHeight()/2, paint);
				} else if (levels.get(i).name.equals("GameOver")) {
					backCanvas.drawBitmap(overIcon, centerOnMap.x -
							overIcon.getWidth()/2, centerOnMap.y -
							overIcon.getHeight()/2, paint);
				} else if (completions > 0) {
					backCanvas.drawBitmap(solvedDot, centerOnMap.x -
						solvedDot.getWidth()/2, centerOnMap.y -
						solvedDot.getHeight()/2, paint);

					// Mark the levels this one leads to that the user hasn't
					// played yet.
					ArrayList<String> nextLevels = LevelCatalog.getNextLevels(levels.get(i).name);
					for (String sibling : nextLevels) {
						int j = 0;
						while (j < levels.size() && !levels.get(j).name.equals(sibling))
							j++;
						// A dot is added only for a sibling the user has no record of yet, which
						// is found by a linear search of user.levels, and only if it is available.
						if (j == levels.size() && LevelCatalog.isAvailable(sibling)) {
							Point siblingPos = LevelCatalog.getMapPosition(sibling);
							backCanvas.drawBitmap(availableDot, siblingPos.x -
									availableDot.getWidth()/2,
									siblingPos.y - availableDot.getHeight()/2, paint);
				            // The lock is offset from the dot's center rather than centered on it,
				            // so the dot stays partly visible.
				            if (!OptionsManager.getCurrentUser().hasEnoughScore(sibling))
				            	// Not enough stars yet: overlay the lock.
		            	backCanvas.drawBitmap(lockIcon, siblingPos.x-lockIcon.getWidth()/6,
		            			siblingPos.y-lockIcon.getHeight()/3, paint);
						}
					}
				} else {
					backCanvas.drawBitmap(availableDot, centerOnMap.x -
							availableDot.getWidth()/2, centerOnMap.y -
							availableDot.getHeight()/2, paint);
				}
			}

			if (selectedLevelId.length() > 0 && selectionMarker != null) {
				Point centerOnMap = LevelCatalog.getMapPosition(selectedLevelId);
				// Offsets center the selection marker on the level.
				backCanvas.drawBitmap(selectionMarker, centerOnMap.x - 49, centerOnMap.y - 50, paint);
			}

			backCanvas.restore();
		}
		mapView.invalidate();
	}

	/**
	 * Switches the level details panel to the given level, or if "", then
	 * hides the details panel without showing any information on it at all.
	 * Set's the global selectedLevelId.
	 */
	private void showLevelDetails(String newSelectedLevelId) {
		// Any unavailable id, including "", collapses to "" and hides the panel.
		if (LevelCatalog.isAvailable(newSelectedLevelId))
			selectedLevelId = newSelectedLevelId;
		else
			selectedLevelId = "";

		if (selectedLevelId.length() == 0) {  // Hide the level panel.
			detailsHeight = levelDetails.getHeight();
			if (detailsShown)
				levelDetails.startAnimation(slideOutAnimation);
			detailsShown = false;
		} else {  // Populate the level panel with data and display it.
			Level levelDatabaseEntry = OptionsManager.getCurrentUser().findLevel(
					newSelectedLevelId);
			levelDetailsStar1.setVisibility(View.INVISIBLE);
			levelDetailsStar2.setVisibility(View.INVISIBLE);
			levelDetailsStar3.setVisibility(View.INVISIBLE);
			if (Level.isGameEnding(selectedLevelId)) {
				// Game-ending levels show no solve details.
				levelDetailsSolvedTimes.setVisibility(View.INVISIBLE);
				levelDetailsBestScore.setVisibility(View.INVISIBLE);
			} else {
				levelDetailsSolvedTimes.setVisibility(View.VISIBLE);
				levelDetailsBestScore.setVisibility(View.VISIBLE);

				int completions = 0;
				String bestScore = "n/a";
				if (levelDatabaseEntry != null &&
					((completions = levelDatabaseEntry.completions) != 0)) {
					bestScore = " ";
					if (levelDatabaseEntry.stars>=1)
						levelDetailsStar1.setVisibility(View.VISIBLE);
					if (levelDatabaseEntry.stars>=2)
						levelDetailsStar2.setVisibility(View.VISIBLE);
					if (levelDatabaseEntry.stars>=3)
						levelDetailsStar3.setVisibility(View.VISIBLE);
				}

				if (completions <= 0)
					levelDetailsSolvedTimes.setText("Not\nSolved");
				if (completions == 1)
					levelDetailsSolvedTimes.setText("Solved\nOnce");
				if (completions == 2)
					levelDetailsSolvedTimes.setText("Solved\nTwice");
				if (completions >= 3)
					levelDetailsSolvedTimes.setText(
						"Solved\n" + completions + " Times");

				levelDetailsBestScore.setText("Best Score:\n" + bestScore);
			}

			levelDetailsTitle.setText(
					LevelCatalog.getTitle(selectedLevelId));
			levelDetailsTrophy.setVisibility(View.INVISIBLE);
			if (LevelCatalog.isBonus(selectedLevelId)) {
				// Bonus levels show the outline trophy, which is swapped for the solid one once
				// the trophy is earned.
				levelDetailsTrophy.setImageResource(R.drawable.sym_trophywhite);
				levelDetailsTrophy.setVisibility(View.VISIBLE);
				if (levelDatabaseEntry != null && levelDatabaseEntry.trophy)
					levelDetailsTrophy.setImageResource(R.drawable.sym_trophy);
			}

			detailsHeight = levelDetails.getHeight();
			// The guard keeps the panel from replaying its slide-in when only its content changes.
			if (detailsShown == false) {
				detailsShown = true;
				levelDetails.startAnimation(slideInAnimation);
			} // else the panel is already shown
		}
	}

	/**
	 * Translates touch events over the level map into selection events,
	 * including scrolling the map if the user drags.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean eventProcessed = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			runAnimation(null);  // Ignore any currently-running animations.
			touchDownX = lastTouchX = event.getX();
			touchDownY = lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A finger that moved more than 10 px from the down point is treated as a drag, not a
			// tap.
			if (Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10)
				break;

			float selectionX = mapView.getScrollX();
			selectionX += (int)(getMapWidth() * scale / 2); // To convert coordinates to SCREEN from [relative] map.
			selectionX += (int)event.getX();
			selectionX -= mapView.getWidth()/2; // To disregard center point of screen.
			// Worked example: scrolled map 1000 px wide, view 480 px wide, scroll 0, tap at x=240
			// gives 0+500+240-240 = 500 screen px from the map's left edge.
			// 500/scale*1600/getMapWidth() then yields 800 (with scale 0.5 and getMapWidth()
			// 2000), the map center in 0..1600 units.
			selectionX = selectionX / scale * 1600 / getMapWidth(); //To convert to map coordinates from screen.

			float selectionY = mapView.getScrollY();
			selectionY += (int)(getMapHeight() * scale / 2);
			selectionY += (int)event.getY();
			selectionY -= (mapView.getHeight()/2);
			selectionY = selectionY / scale * 1600 / getMapHeight();
			selectionX = (int) selectionX;
			selectionY = (int) selectionY;

			selectLevelAt(selectionX, selectionY);
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is last minus current, so the map content follows the finger.
			int scrollX = scrollDeltaX(lastTouchX - event.getX());
			int scrollY = scrollDeltaY(lastTouchY - event.getY());
			mapView.scrollBy(scrollX, scrollY);
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			break;
		default:
			// Unhandled actions are not consumed and are left to the framework.
			eventProcessed = false;
			break;
		}

		return eventProcessed;
	}
}
