/*
 * Full-screen translucent dialog that shows the story disclaimer layout, with its text set in a
 * cached font. Its OK button is wired to DisclaimerOkListener, which closes the dialog and then
 * notifies the DisclaimerCallback.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.FontCache;
import com.evrodex.cubeofatlantisfree.R;

public class DisclaimerDialog extends Dialog {
	
	private ScrollView disclaimerView;
	/**
	 * Package-private so that DisclaimerOkListener can call it after closing the dialog.
	 */
	DisclaimerCallback listener;
	private Context context;
	
	public DisclaimerDialog(Context context, DisclaimerCallback callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		listener = callback;
		// Must be assigned before buildLayout, which uses it to inflate the layout and load the
		// font.
		this.context = context;
		buildLayout();
	}
	
	
	public void buildLayout() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        disclaimerView = (ScrollView) inflater.inflate(R.layout.story_disclaimer, null);
        TextView tv = (TextView) disclaimerView.findViewById(R.id.story_storyline);
        Typeface tf = FontCache.loadTypeface(context, "fonts/andalus.ttf");
        tv.setTypeface(tf);
		((Button) disclaimerView.findViewById(R.id.story_ok)).setOnClickListener(new DisclaimerOkListener(this));		
		// Fills the width and lets the scroll view take only the height its content needs.
		setContentView(disclaimerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
