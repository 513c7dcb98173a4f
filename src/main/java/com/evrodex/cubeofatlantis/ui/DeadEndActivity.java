/*
 * Shows a three-message dead-end screen over a background image that is scaled and scrolled to
 * show only its lower part. onCreate finds the views, sets the font, scales and scrolls the
 * background through its image matrix, then calls showStageMessage for stage 0. showStageMessage
 * picks the text for the current stage and plays the deadendtext animation on it with a
 * DeadEndAnimationListener attached.
 */
package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantis.FontCache;
import com.evrodex.cubeofatlantisfree.R;

public class DeadEndActivity extends Activity {
	
	private ImageView backgroundView;
	private TextView messageView;
	/**
	 * Chooses the message; stages 0 to 2 each have a text, and any other value keeps whatever text
	 * is already shown.
	 */
	int stage = 0;
	
	final void showStageMessage()
	{
		if(stage == 0) {			
			messageView.setText("You search the area\nfor signs\nof a trail...");
		}
		else if(stage == 1) {
			messageView.setText("But your efforts\nare fruitless;\nthis is a\ndead end!");
		}
		else if(stage == 2) {
			messageView.setText("For now,\nyou will have to find\nanother way\nto the treasure...");
		}
		
		// A new animation is loaded on each call and reset so that it plays from its start.
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.deadendtext);
		fadeIn.setAnimationListener(new DeadEndAnimationListener(this));
		fadeIn.reset();
		messageView.startAnimation(fadeIn);		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deadend);     	
    	AppInitializer.ensureInitialized(getApplicationContext());

        backgroundView = (ImageView)this.findViewById(R.id.deadend_bg);        
        messageView = (TextView)this.findViewById(R.id.deadend_text);
		messageView.setTypeface(FontCache.loadTypeface(this, "fonts/andalus.ttf"));
		 	        
		// Scale the lower 47% of the background to the screen height and scroll past the upper 53%
    	Display display = getWindowManager().getDefaultDisplay();		
    	float desiredImageHeight = display.getHeight();			
    	// For example, with an intrinsic height of 1000 and a screen height of 800, the scale is
    	// 800/(0.47*1000), about 1.70. The scroll is then about 1.70*530, roughly 902 px, which
    	// moves the upper 530 source pixels off the top.
    	float scaleFactor = desiredImageHeight / (0.47000003f * backgroundView.getDrawable().getIntrinsicHeight());
    	
		Matrix backgroundMatrix = backgroundView.getImageMatrix();
		// postScale applies the same factor to both axes, so the image keeps its aspect ratio.
		backgroundMatrix.postScale(scaleFactor,scaleFactor);
		backgroundView.setImageMatrix(backgroundMatrix);
		backgroundView.scrollTo(0, (int)(scaleFactor * (backgroundView.getDrawable().getIntrinsicHeight() * 0.53f)));
    	
        showStageMessage();
    }
}
