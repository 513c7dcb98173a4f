/*
 * Starts the game from MenuActivity in three AsyncTask phases. onPreExecute shows a loading dialog
 * on the UI thread. doInBackground stores the running edition's version code for the current user
 * and builds the game intent, and onPostExecute starts MainGameActivity with that intent. The
 * intent field carries the intent from the background phase to the UI phase, and AsyncTask runs
 * the phases in that order.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.log.TagLog;

class LaunchGameTask extends AsyncTask<Void, Void, Boolean> {

  final MenuActivity activity;
  
	LaunchGameTask(MenuActivity activity) {
	  this.activity = activity;
	}

	private Intent intent;

	@Override
	protected Boolean doInBackground(Void... param) {
		return prepareLaunch(param);
	}

	@Override
	protected void onPostExecute(Boolean param) {
		startGameActivity(param);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog(activity, "Loading Game");
	}

	protected Boolean prepareLaunch(Void... param) {
		TagLog.add(0, "Preprocess");
		// getCurrentUser's result is dereferenced directly, so a current user must exist when the
		// task runs. The versions map is keyed by edition, so a later launch overwrites the entry.
		OptionsManager.getCurrentUser().versions.put(OptionsManager.getEdition(activity.getApplicationContext()), OptionsManager.getVersionCode(activity.getApplicationContext()));
		intent = new Intent(activity, MainGameActivity.class);
		// Always true; startGameActivity does not read the value.
		return true;
	}

	protected void startGameActivity(Boolean param) {
		TagLog.add(0, "Make intent");
		activity.startActivity(intent);
		TagLog.add(0, "Finish launch");
	}

}
