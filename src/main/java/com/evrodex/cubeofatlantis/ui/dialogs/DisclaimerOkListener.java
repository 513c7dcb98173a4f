/*
 * Handles the disclaimer's OK button by closing the dialog first and only then calling onContinue.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.view.View;

public class DisclaimerOkListener implements View.OnClickListener {

	final DisclaimerDialog owner;
	
	public DisclaimerOkListener(DisclaimerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.cancel();

		owner.listener.onContinue();

		return;
	}

}
