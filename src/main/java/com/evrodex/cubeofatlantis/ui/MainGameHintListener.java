/*
 * Click handler that opens a dialog titled "Hint" over the main game, showing the hint message
 * text from string resources.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;

import com.evrodex.cubeofatlantis.ui.dialogs.HintDialogs;
import com.evrodex.cubeofatlantisfree.R;

class MainGameHintListener implements View.OnClickListener
{
	final MainGameActivity activity;
	
	MainGameHintListener(MainGameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		HintDialogs.showMessage(activity, "Hint", activity.getString(R.string.hintmessage));
	}
}
