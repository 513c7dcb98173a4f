/*
 * Plays a short closing sequence over music, then scrolling credit pages. advance shows a text or
 * image step on contentLayout according to step, and playStepAnimation pans, fades and sometimes
 * zooms it with a slide listener attached. prepareAnimations inflates nine credit pages plus
 * headers and builds two page animations; showPage then reveals pages one at a time and finishes
 * the activity after the last. Neither step nor pageIndex is changed here, so whatever moves the
 * sequence forward must update them before calling advance or showPage. Music starts in onResume,
 * pauses in onPause and is released in onDestroy.
 */
package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantis.FontCache;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantisfree.R;

import java.util.ArrayList;
import java.util.List;

public class CreditsActivityOver extends Activity {
	
	/**
	 * Container from the treasuremain layout that receives each step's view; text views are
	 * replaced, while image views are added and never removed here.
	 */
	RelativeLayout contentLayout;
	/**
	 * Most recently decoded image, set by loadNextImage and displayed by showImageView.
	 */
	private Bitmap bitmap;
	View currentView;
	
	private ImageView imageView;
	private TextView textView;
	
	/**
	 * Width the current image takes when scaled to full screen height with its aspect ratio kept;
	 * it sets the horizontal pan distances.
	 */
	private int imageWidth;
	/**
	 * Display size read once in onCreate; view sizes, pan distances and zoom pivots all derive
	 * from it.
	 */
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Built by prepareAnimations: rise into place, hold, then slide up and off; the even and odd
	 * sets differ only in the listener on the rise.
	 */
	private AnimationSet evenPageAnimation;
	private AnimationSet oddPageAnimation;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * Current sequence step, 0 to 6; it indexes the seven-entry timing tables, so 7 or more throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	int step = 0;
	
	
	/**
	 * Images for the odd steps in order; the three entries match steps 1, 3 and 5, so
	 * loadNextImage may run at most three times.
	 */
	private int[] imageResIds = {
		R.drawable.gates,
		R.drawable.hallglow,
		R.drawable.stepsglow
	};
	
	private int imageIndex = 0;

	/**
	 * Credit page shown by showPage; the page two positions back is hidden when it runs.
	 */
	int pageIndex = 0;
	/**
	 * Raw list of the nine page layouts in order, filled by prepareAnimations; entries are cast
	 * back to LinearLayout on each use.
	 */
	List pageLayouts = new ArrayList();
	
	final void advance () {

		// even steps show a line of text, odd steps the next image
		if ((step%2 == 0)) {
			
			showTextView();
		}
		else {
			
			// The image must be decoded first so imageWidth is ready for the view's layout params
			// and for the pan in playStepAnimation.
			loadNextImage();
			showImageView();
		}
		
		
		// Runs after the view is added, because it starts the animation on textView or imageView,
		// whichever was just created.
		playStepAnimation();
		
	}
	
	
	
	
	private void loadNextImage() {
		  
		BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
		
		// RGB_565 takes two bytes per pixel instead of four, halving the memory of each decoded
		// image.
		thumbOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		this.bitmap = BitmapFactory.decodeResource(this.getApplication().getResources(),
		        imageResIds[imageIndex], thumbOptions);
		
		
		imageIndex++;
		
		// Scales width by the same factor as height: a 2000x1000 image on an 800-high screen gives
		// 2000*800/1000 = 1600; multiplying before dividing keeps integer precision.
		imageWidth = bitmap.getWidth()*this.screenHeight/bitmap.getHeight();
		
	}




	/**
	 * Shows the bitmap in a new ImageView sized imageWidth by screen height, so it can be wider
	 * than the screen and panned across.
	 */
	private void showImageView() {
		
		
		// show view
		
		imageView = new ImageView(this);
		imageView.setLayoutParams(new LayoutParams(imageWidth, this.screenHeight));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		currentView = this.imageView;
		this.contentLayout.addView(currentView);
		
	}
	
	/**
	 * Replaces the previous caption with a new full-screen, centred one chosen by step.
	 */
	private void showTextView() {
		
		// Removing the old caption first keeps at most one text view in the layout at a time.
		this.contentLayout.removeView(textView);
		
		// show view
		
		textView = new TextView(this);
		// Step 0 keeps this default caption; steps 2, 4 and 6 each overwrite it below.
		textView.setText("Your path\nextends\nno further...");
		if (step == 2)
			textView.setText("But the Treasure\nstill lies\nin wait...");
		if (step == 4)
			textView.setText("But your journey\nneed not end\nhere...");
		if (step == 6)
			textView.setText("Play the full version\nand more from\nBluefen Studios!");
		textView.setLayoutParams(new LayoutParams(screenWidth, this.screenHeight));
		int padding = 30;
		textView.setPadding(padding, padding, padding, padding);
		textView.setTextSize(26);
		textView.setTypeface(FontCache.loadTypeface(this, "fonts/andalus.ttf"));
		textView.setGravity(Gravity.CENTER);
		currentView = this.textView;
		this.contentLayout.addView(currentView);
		
	}




	private void playStepAnimation() {
		// a translation plus a fade in/out; text steps and step 5
		// also get a zoom
		
		
		
		int[] translateTimes = {
			5000,
			11000,
			5000,
			12000,
			6000,
			12000,
			6000
		};
		
		// Per-step fade lengths in ms, indexed by step like translateTimes; each fade-out is timed
		// to end with the translation, so for step 1 it starts at 11000-3000 = 8000.
		int[] fadeTimes = {
			1000,
			3000,
			1000,
			3000,
			1200,
			3000,
			1200
		};
		
		

		// Passing false means children keep their own interpolators instead of sharing the set's,
		// so the zoom's AccelerateInterpolator stays in effect.
		AnimationSet imageAnimation = new AnimationSet(false);
		
		imageAnimation.setInterpolator(new LinearInterpolator());
		imageAnimation.setFillAfter(true);
		imageAnimation.setFillBefore(true);
		// The listener sits on the whole set; the translation and any zoom both end at
		// translateTimes[step].
		imageAnimation.setAnimationListener(new CreditsOverSlideListener(this));
		Animation translateAnimation = null;
		// Even steps drift the caption vertically; odd steps pan the image horizontally by the
		// amount it is wider than the screen.
		if (step == 0) {
			translateAnimation = new TranslateAnimation(0, 0, 100, -100);
		}
		else if (step == 1) {
			// Slides the image left by its overflow: a 1600-wide image on an 800-wide screen ends
			// at -800, showing its right edge.
			translateAnimation = new TranslateAnimation(0, -(imageWidth-this.screenWidth), 0, 0);
		}
		else if (step == 2) {
			translateAnimation = new TranslateAnimation(0, 0, -100, 100);
		}
		else if (step == 3) {
			// Step 3 runs the other way, from the right edge back to the left.
			translateAnimation = new TranslateAnimation(-(imageWidth-this.screenWidth), 0, 0, 0);
		}
		else if (step == 4) {
			translateAnimation = new TranslateAnimation(0, 0, 50, -50);
		}
		else if (step == 5) {
			// Step 5 holds the image centred horizontally for the whole step, leaving the motion
			// to the zoom below.
			translateAnimation = new TranslateAnimation(-(imageWidth-this.screenWidth)/2, -(imageWidth-this.screenWidth)/2, 0, 0);
		}
		else {
			translateAnimation = new TranslateAnimation(0, 0, -50, 50);
		}
		
		translateAnimation.setDuration(translateTimes[step]);
		
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(fadeTimes[step]);
		fadeIn.setStartOffset(0);
		
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(fadeTimes[step]);
		// Offset so the fade-out finishes exactly when the translation does: for step 0, 5000-1000
		// = 4000 ms.
		fadeOut.setStartOffset(translateTimes[step]-fadeTimes[step]);
		
		imageAnimation.addAnimation(translateAnimation);
		imageAnimation.addAnimation(fadeIn);
		imageAnimation.addAnimation(fadeOut);
		
		// Caption steps zoom 8x about the screen centre late in the step: for step 0 the zoom
		// starts at 3000 ms and lasts 2000, ending with the translation.
		if (step%2 == 0) {
			ScaleAnimation zoomOut = new ScaleAnimation(1f, 8.0f, 1f, 8.0f, this.screenWidth/2f, this.screenHeight/2f);
			zoomOut.setDuration(translateTimes[step]-3000);
			zoomOut.setStartOffset(3000);
			zoomOut.setInterpolator(new AccelerateInterpolator(1.5f));
			imageAnimation.addAnimation(zoomOut);
			imageAnimation.reset();
			this.textView.startAnimation(imageAnimation);
		}
		else if (step == 5) {
			// Step 5 enlarges the image to 1.6x about the screen centre over the full step length.
			ScaleAnimation zoomOut = new ScaleAnimation(1f, 1.6f, 1f, 1.6f, this.screenWidth/2f, this.screenHeight/2f);
			zoomOut.setDuration(translateTimes[step]);
			imageAnimation.addAnimation(zoomOut);
			imageAnimation.reset();
			this.imageView.startAnimation(imageAnimation);
			
		}
		else {
			imageAnimation.reset();
			this.imageView.startAnimation(imageAnimation);			
		}
		
		

		
		
	}

	/**
	 * Needs screenWidth and screenHeight set first, since both page animations and their start
	 * positions are computed from them.
	 */
	final void prepareAnimations() {
		
		
		
		evenPageAnimation = new AnimationSet(false);
		evenPageAnimation.setFillAfter(true);
		evenPageAnimation.setFillBefore(true);
		
		// The page starts three quarters of the screen height below its place (600 px on an
		// 800-high screen), waits 1400 ms, then settles over 1200 ms.
		Animation translateUpStay = new TranslateAnimation(0, 0, this.screenHeight*3/4, 0);
		translateUpStay.setDuration(1200);
		translateUpStay.setFillBefore(true);
		translateUpStay.setInterpolator(new DecelerateInterpolator(2F));
		translateUpStay.setStartOffset(1400);
		
		// Even pages report the end of their rise to CreditsOverStepListener.
		translateUpStay.setAnimationListener(new CreditsOverStepListener(this));
		
		Animation translate = new TranslateAnimation(0, 0, 0, -this.screenHeight*3/4);
		translate.setDuration(1200);
		translate.setFillAfter(true);
		translate.setInterpolator(new AccelerateInterpolator(2F));
		// Slide-off starts at 1200+2300 = 3500 ms, 900 ms after the rise ends at 1400+1200 = 2600,
		// and lifts the page by the same distance it rose.
		translate.setStartOffset(1200+2300);
		
		evenPageAnimation.addAnimation(translateUpStay);
		evenPageAnimation.addAnimation(translate);
		
		
		oddPageAnimation = new AnimationSet(false);
		oddPageAnimation.setFillAfter(true);
		oddPageAnimation.setFillBefore(true);
		
		Animation translateUpStayOdd = new TranslateAnimation(0, 0, this.screenHeight*3/4, 0);
		translateUpStayOdd.setDuration(1200);
		translateUpStayOdd.setFillBefore(true);
		translateUpStayOdd.setInterpolator(new DecelerateInterpolator(2F));
		translateUpStayOdd.setStartOffset(1400);
		// The only difference from the even set: the rise reports to CreditsOverAdvanceListener.
		translateUpStayOdd.setAnimationListener(new CreditsOverAdvanceListener(this));
		
		
		Animation translateOdd = new TranslateAnimation(0, 0, 0, -this.screenHeight*3/4);
		translateOdd.setDuration(1200);
		translateOdd.setFillAfter(true);
		translateOdd.setInterpolator(new AccelerateInterpolator(2F));
		translateOdd.setStartOffset(1200+2300);
		
		
		
		oddPageAnimation.addAnimation(translateUpStayOdd);
		oddPageAnimation.addAnimation(translateOdd);
		
		
	    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Both layouts are inflated with a null parent; their layout params come from
	    // addContentView below.
	    RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.creditpages, null);
	    RelativeLayout headers = (RelativeLayout) inflater.inflate(R.layout.creditheaders, null);
		
		int[] pageLayoutIds = {
				R.id.creditsPage1Layout,
				R.id.creditsPage2Layout,
				R.id.creditsPage3Layout,
				R.id.creditsPage4Layout,
				R.id.creditsPage5Layout,
				R.id.creditsPage6Layout,
				R.id.creditsPage7Layout,
				R.id.creditsPage8Layout,
				R.id.creditsPage9Layout
		};
		
		int[] pageTitleIds = {
				R.id.creditsPage1Title,
				R.id.creditsPage2Title,
				R.id.creditsPage3Title,
				R.id.creditsPage4Title,
				R.id.creditsPage5Title,
				R.id.creditsPage6Title,
				R.id.creditsPage7Title,
				R.id.creditsPage8Title,
				R.id.creditsPage9Title
		};
		
		int[] pageContentIds = {
				R.id.creditsPage1Content,
				R.id.creditsPage2Content,
				R.id.creditsPage3Content,
				R.id.creditsPage4Content,
				R.id.creditsPage5Content,
				R.id.creditsPage6Content,
				R.id.creditsPage7Content,
				R.id.creditsPage8Content,
				R.id.creditsPage9Content
		};
		
		LinearLayout pageLayout;
		
		// Each page starts GONE and gets its fonts; the three id arrays must keep the same length
		// and order.
		for (int i=0;i<pageLayoutIds.length;i++) {
			pageLayout = (LinearLayout)view.findViewById(pageLayoutIds[i]);
			pageLayouts.add(pageLayout);
			
			((LinearLayout)pageLayouts.get(i)).setVisibility(RelativeLayout.GONE);
			
			((TextView)view.findViewById(pageTitleIds[i])).setTypeface(FontCache.loadTypeface(this, "fonts/andalus.ttf"));
			((TextView)view.findViewById(pageContentIds[i])).setTypeface(FontCache.loadTypeface(this, "fonts/harrington.ttf"));
		}
		
		// Pages and then headers are layered over the treasuremain content set in onCreate, so the
		// headers are drawn on top.
		this.addContentView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addContentView(headers, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// The upgrade button is hidden for any edition other than FREE and gets a click listener
		// only in the free edition.
		if (OptionsManager.getEdition(this.getApplicationContext()) != Edition.FREE) {
			((Button)findViewById(R.id.CreditsUpgradeButton)).setVisibility(RelativeLayout.GONE);
		}
		else {
			((Button)findViewById(R.id.CreditsUpgradeButton)).setOnClickListener(new CreditsOverUpgradeListener(this));
		}
		
		
		((Button)findViewById(R.id.CreditsFacebookButton)).setOnClickListener(new CreditsOverFacebookListener(this));

		
		// Shows page 0 right away with the even page animation.
		showPage();
		
		
	}
	
	/**
	 * Picks the even or odd animation by page parity; once pageIndex reaches the page count, nine,
	 * the activity finishes.
	 */
	final void showPage() {
		
		// The previous page is left as it is; with pageIndex 4, page 2 is made invisible and its
		// animation cleared.
		if (pageIndex >= 2) {
			((LinearLayout)pageLayouts.get(pageIndex-2)).setVisibility(View.INVISIBLE);
			((LinearLayout)pageLayouts.get(pageIndex-2)).clearAnimation();
		}

		if (pageIndex < this.pageLayouts.size()) {
			((LinearLayout)pageLayouts.get(pageIndex)).setVisibility(View.VISIBLE);
			
			
			if (pageIndex%2==0) {
				((LinearLayout)pageLayouts.get(pageIndex)).startAnimation(evenPageAnimation);
			}
			else {
				((LinearLayout)pageLayouts.get(pageIndex)).startAnimation(oddPageAnimation);
			}
			
		}
		else this.finish();
		
	}
	

	/**
	 * contentLayout and the screen size must be set before advance, which sizes its views from
	 * them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.treasuremain);
        AppInitializer.ensureInitialized(getApplicationContext());
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.TreasureMovieLayout);
        
        Display display = this.getWindowManager().getDefaultDisplay(); 
        screenWidth = display.getWidth();  // deprecated
        screenHeight = display.getHeight();  // deprecated		
        
        // The player is not started here; playback begins in onResume, which follows onCreate.
        mediaPlayer = MediaPlayer.create(this, R.raw.epicunease_slow);
        
        mediaPlayer.seekTo(0);
        
        // Starts step 0 at once; prepareAnimations is not called here.
        advance();
        
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops and releases the player created in onCreate; it cannot be used again afterwards.
		mediaPlayer.stop();
		mediaPlayer.release();
	}

	/**
	 * New intents are ignored, so a running sequence carries on unchanged.
	 */
	@Override
	public void onNewIntent(Intent intent) {


	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Screen-on and playback are both suspended while the activity is in the background;
		// onResume restores both.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mediaPlayer.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Starts or resumes playback each time the activity comes to the front, at full volume on
		// both channels.
		mediaPlayer.start();
		mediaPlayer.setVolume(1f, 1f);
	}
	
}
