/*
 * Notified once the disclaimer's OK button has closed the dialog.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

public interface DisclaimerCallback {
	public void onContinue();
}
