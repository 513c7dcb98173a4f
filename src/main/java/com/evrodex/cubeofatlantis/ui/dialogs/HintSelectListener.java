/*
 * Handles a tap in the hint list: closes the dialog, shows the chosen collected item and logs its
 * 1-based number.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

import com.evrodex.cubeofatlantis.LevelOption;

import java.util.List;

class HintSelectListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		HintDialogs.dismissHintDialog();
		List<LevelOption> options = HintDialogs.game.getCollectedItems();
		// The list is fetched again at tap time, so an index past its end is ignored.
		if (which < options.size()) {
			HintDialogs.game.showOption(options.get(which));
			HintDialogs.game.logHint(which + 1);
		}
	}
}
