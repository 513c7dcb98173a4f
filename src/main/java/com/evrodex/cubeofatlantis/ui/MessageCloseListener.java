/*
 * Closes MessageActivity when the clicked view is pressed.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;

class MessageCloseListener implements View.OnClickListener {

  final MessageActivity activity;
  
	MessageCloseListener(MessageActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
