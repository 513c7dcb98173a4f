/*
 * Static helpers that show a single-choice list of the level's collected hints, plus simple
 * one-button messages. showHintDialog stores the open dialog and the LevelController in static
 * fields. HintSelectListener reads them when an item is tapped, so only one hint dialog is tracked
 * at a time.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantisfree.R;

import java.util.List;

public class HintDialogs {
	private static AlertDialog hintDialog = null;
	static LevelController game;
	
	public static void dismissHintDialog() {
		if (hintDialog != null) {
			hintDialog.dismiss();
			hintDialog = null;
		}

	}
	
	public static void showHintDialog(Context context, LevelController game) {
		if (hintDialog != null) {
			hintDialog.dismiss();
		}
		HintDialogs.game = game;
		List<LevelOption> options = game.getCollectedItems();
		String[] hintNames = new String[options.size()];

		for (int i = 0; i < hintNames.length; i++) {
			if (options.get(i).title == null) {
				// Untitled hints get a 1-based label, so a null title at index 0 becomes "Hint 1".
				hintNames[i] = "Hint " + Integer.toString(i + 1);
			} else {
				hintNames[i] = options.get(i).title;
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select Hint")
		       .setIcon(R.drawable.icon_cube48)
		       .setSingleChoiceItems(hintNames, 0, new HintSelectListener());
		hintDialog = builder.create();
		hintDialog.show();

	}
	
	public static void showMessage(Context context, String title, String message) {
		showMessageWithButton(context, title, message, null);
	}
	
	public static void showMessageWithButton(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		showMessageWithIcon(context, title, message, listener, null);
	}
	
	public static void showMessageWithIcon(Context context, String title, String message, DialogInterface.OnClickListener listener, Integer icon) {
		// A null icon falls back to the cube icon, and a null listener leaves the Ok button only
		// closing the dialog.
		if (icon == null) {
			icon = R.drawable.icon_cube48;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon)
		       .setTitle(title)
		       .setMessage(message)
		       .setNeutralButton("Ok", listener)
		       .create()
		       .show();
	}
}
