/*
 * Shows a text message taken from the launching intent with an OK button, optionally changing the
 * text size.
 */
package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;

public class MessageActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		// The "Message" extra replaces the layout's text only when it is present.
		String message = getIntent().getStringExtra("Message");
		if(message != null) {
			((TextView) findViewById(R.id.message_text)).setText(message);
		}
		
		// A missing "FontSize" extra keeps the layout's size. An unparsable one keeps it too, and
		// the failure is logged.
		message = getIntent().getStringExtra("FontSize");
		if(message != null) {
			try {
				float size = Float.parseFloat(message);
				((TextView) findViewById(R.id.message_text)).setTextSize(size);
			} catch(Exception e) {
				Logger.log("MessageActivity","Couldn't set font size to "+message);
			}
		}
		
		Button closeButton = (Button) findViewById(R.id.message_ok);
		// The listener is handed this activity.
		closeButton.setOnClickListener(new MessageCloseListener(this));
		
        AppInitializer.ensureInitialized(getApplicationContext());
	}
}
