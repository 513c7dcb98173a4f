/*
 * Builds the level map off the UI thread and then shows it. doInBackground decodes the icon
 * bitmaps into static fields, reusing any already loaded, and allocates the activity's off-screen
 * map bitmap, retrying with zoom set to 1.2 and then 0.8 when memory runs out. onPostExecute then
 * hands that bitmap to the map view, redraws it, hides the loading text and scrolls toward the
 * user's last level. The two phases share state only through fields of the activity.
 */
package com.evrodex.cubeofatlantis.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.View;

import com.evrodex.cubeofatlantis.levels2.LevelCatalog;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;

class LevelMapLoadTask extends AsyncTask<Void, Void, Void>
{
	final LevelMapActivity activity;
	
	LevelMapLoadTask(LevelMapActivity activity)
	{
		this.activity = activity;
	}
	
	protected Void loadBitmaps(Void... nil)
	{
		// RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888; inScaled false
		// keeps bitmaps at the resource's own pixel size instead of scaling them for screen
		// density.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inScaled = false;
		
		Resources res = activity.getApplication().getResources();

		/** Initialize images */
		if (LevelMapActivity.mapImage == null)	LevelMapActivity.mapImage = BitmapFactory.decodeResource(res, R.drawable.map_bg_800, opt);
		// These static fields outlive any single activity instance, so each image is decoded once
		// and reused on later loads.
		if (LevelMapActivity.availableDot == null) LevelMapActivity.availableDot = BitmapFactory.decodeResource(res, R.drawable.dot_0, opt);
		if (LevelMapActivity.lockIcon == null) LevelMapActivity.lockIcon = BitmapFactory.decodeResource(res, R.drawable.dot_starlock, opt);
		if (LevelMapActivity.wonIcon == null) LevelMapActivity.wonIcon = BitmapFactory.decodeResource(res, R.drawable.dot_treasure_open, opt);
		if (LevelMapActivity.overIcon == null) LevelMapActivity.overIcon = BitmapFactory.decodeResource(res, R.drawable.dot_over, opt);
		// These two follow the user's color, so they are decoded again on every load.
		LevelMapActivity.solvedDot = BitmapFactory.decodeResource(res, activity.dotResourceFor(activity.user.color), opt);
		LevelMapActivity.selectionMarker = BitmapFactory.decodeResource(res, activity.selectedDotResourceFor(activity.user.color), opt);
		
		// Stays null when the first allocation succeeds, so a log line is written only after a
		// fallback.
		String message = null;
		try
		{
			/* Try to allocate at full size */
			activity.backBitmap = Bitmap.createBitmap(activity.getMapWidth(), activity.getMapHeight(), Bitmap.Config.RGB_565);
		}
		catch (OutOfMemoryError oom1)
		{
			/* Retry at 1.2x */
			activity.zoom = 1.2f;
			message = "Map memory at 1.2x";
			try
			{
				activity.backBitmap = Bitmap.createBitmap(activity.getMapWidth(), activity.getMapHeight(), Bitmap.Config.RGB_565);
			}
			catch (OutOfMemoryError oom2)
			{
				/* Retry at 0.8x */
				activity.zoom = 0.8f;
				message = "Map memory at 0.8x";
				try
				{
					activity.backBitmap = Bitmap.createBitmap(activity.getMapWidth(), activity.getMapHeight(), Bitmap.Config.RGB_565);
				}
				catch (OutOfMemoryError oom3)
				{
					// All three attempts failed, so the user is sent to the out-of-memory message
					// and the map activity closes.
					try
					{
						// The dimension getters run inside their own try so that something is
						// still logged if they throw.
						Logger.log("LevelMapActivity", "mFinalmap mem (" + activity.getMapWidth() + "," + activity.getMapHeight() + "): " + oom3.getMessage());
					}
					catch (Exception e)
					{
						Logger.log("LevelMapActivity", "mFinalmap mem (no dims): " + oom3.getMessage());
					}
					// The intent is built before finish and started after it; returning here skips
					// the canvas and paint setup below.
					Intent msgIntent = new Intent(activity, MessageActivity.class);
					msgIntent.putExtra("Message", activity.getString(R.string.outofmemorymessage));
					activity.finishWithLevel("OutOfMemoryError");
					activity.finish();
					activity.startActivity(msgIntent);
					return null;
				}
			}
		}
		
		if (message != null)
		{
			Logger.log("LevelMapActivity", message);
		}
		// The canvas wraps backBitmap, the same bitmap that showMap later gives to the map view.
		activity.backCanvas = new Canvas(activity.backBitmap);
		activity.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		return null;
	}
	
	protected void showMap(Void nil)
	{
		// Does nothing when the activity is closing, including when the load above finished it
		// after running out of memory.
		if (!activity.isFinishing())
		{
			activity.updateScale(0.6f);
			activity.mapView.setImageBitmap(activity.backBitmap);
			activity.redrawMap();
			activity.loadingText.setVisibility(View.GONE);
			// Without a user there is no last level, so the map keeps its default scroll and no
			// welcome dialog appears.
			if (activity.user != null)
			{
				Point levelPos = LevelCatalog.getMapPosition(activity.user.lastLevelPlayed);
				// Starts the view 800 map units back from the level's position on each axis, converted
				// to screen pixels and then clamped, as scrollToLevel does.
				activity.mapView.scrollTo((int)activity.clampX(activity.toScreenX(levelPos.x - 800)),
											(int)activity.clampY(activity.toScreenY(levelPos.y - 800)));
				// The host sets visitedLevelMap on the real user once the map has been shown.
				if (!activity.user.visitedLevelMap)
				{
					new AlertDialog.Builder(activity)
					.setIcon(R.drawable.icon_cube48)
					.setTitle("Level Map")
					.setMessage("Welcome to the level map!  Touch a dot to select a level.\nGrey dots have not been solved.")
					.setNeutralButton("Ok", null)
					.create()
					.show();
				}
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... params)
	{
		// Runs on a worker thread; the result is always null because all state goes through the
		// activity.
		return loadBitmaps(params);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result)
	{
		// Runs on the UI thread after doInBackground returns, which the view calls in showMap
		// require.
		this.showMap(result);
	}
}
