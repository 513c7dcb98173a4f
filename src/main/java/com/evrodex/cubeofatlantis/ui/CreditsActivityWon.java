/*
 * Plays a winning-credits sequence in two phases: a seven-stage movie in the movie layout, then
 * nine credit pages that slide in and out. showStage reads the stage counter. Even stages build a
 * centred text view; odd stages decode the next glow image into a view wider than the screen.
 * animateStage then runs one combined translate, fade and sometimes scale set on that view, with a
 * CreditsWonSlideListener attached. setupCreditPages inflates the page and header layouts over the
 * content, builds two page animation sets and calls showNextPage, which shows the page at
 * pageIndex and finishes the activity once the last page has passed. Screen size is read once in
 * onCreate and used throughout for sizes and offsets, while background music follows the resume
 * and pause lifecycle.
 */
package com.evrodex.cubeofatlantis.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantis.FontCache;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantisfree.R;

import java.util.ArrayList;
import java.util.List;

public class CreditsActivityWon extends Activity {
	
	/**
	 * Container that each stage's text or image view is added to; it is found in onCreate from the
	 * treasuremain layout.
	 */
	RelativeLayout movieLayout;
	private ImageView pageImage;
	private TextView messageText;
	/**
	 * Most recently added stage view, either the text or the image.
	 */
	View currentView;
	private Bitmap pageBitmap;
	/**
	 * Width of the current bitmap once scaled to screen height; loadNextBitmap sets it, and both
	 * the image view size and the pan distances in animateStage use it.
	 */
	private int bitmapWidth;
	private int screenWidth;
	private int screenHeight;
	private AnimationSet evenPageAnimation; 
	private AnimationSet oddPageAnimation;
	private MediaPlayer mediaPlayer;
	/**
	 * Current movie stage. animateStage indexes its seven-entry timing arrays with it, and
	 * showStage only calls loadNextBitmap on odd values, so the three glow images go with stages
	 * 1, 3 and 5.
	 */
	int stage = 0;
	/**
	 * Images shown in order on odd stages; imageIndex steps through them one per odd stage.
	 */
	private int[] glowImages = new int[] { R.drawable.gatesglow, R.drawable.hallglow, R.drawable.stepsglow }; 
	private int imageIndex = 0;
	/**
	 * Index into pages of the next credit page that showNextPage will show.
	 */
	int pageIndex = 0;
	
	/**
	 * Raw list of the nine page layouts, filled in id order by setupCreditPages.
	 */
	List pages = new ArrayList();
	
	// Even stages show a text message, odd stages pan across one of the glow images
	final void showStage()
	{
		if(stage % 2 == 0) {	
			showText();
		}
		else {
			loadNextBitmap();
			showImage();
		}
		
		animateStage();
	}
	
	private void loadNextBitmap()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// RGB_565 decodes at two bytes per pixel with no alpha, half the memory of the default
		// ARGB_8888.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		
		pageBitmap = BitmapFactory.decodeResource(getApplication().getResources(), glowImages[imageIndex], opts);
		// Advance so the next odd stage decodes the next image.
		imageIndex++;
	
		// Scales the width by the factor that maps the bitmap's height to the screen height,
		// multiplying before dividing to keep integer precision. For example, a 1200x600 bitmap on
		// an 800-pixel-high screen gives 800*1200/600 = 1600.
		bitmapWidth = (screenHeight * pageBitmap.getWidth())/pageBitmap.getHeight(); 		
	}
	
	private void showImage() {
		pageImage = new ImageView(this);
		// The view is as tall as the screen and bitmapWidth wide, so it usually overflows the
		// screen sideways; animateStage pans across that overflow.
		pageImage.setLayoutParams(new RelativeLayout.LayoutParams(bitmapWidth, screenHeight));
		pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);			
        pageImage.setImageBitmap(pageBitmap);
        
        currentView = pageImage;

        movieLayout.addView(currentView);		
	}
	
	private void showText()
	{
		// Drops the previous stage's text so that only one message view stays in the layout.
		movieLayout.removeView(messageText);
		messageText = new TextView(this);
        // Stage 0 keeps this text, and stages 2, 4 and 6 replace it below.
        messageText.setText("Congratulations!\n\nYou have solved\nThe Cube of Atlantis...");
        
        if(stage == 2) {
        	messageText.setText("Your keen insight\nhas led you\nto the treasure...");
        }
        
        if(stage == 4) {
        	messageText.setText("But your journey\nneed not end\nhere...");
        }
        
        if(stage == 6) {
        	messageText.setText("Watch for more\nexciting apps\nfrom Example Studios!");
        }
        
        // The view fills the whole screen, so Gravity.CENTER centres the text on the screen,
        // matching the screen-centre pivot of the zoom in animateStage.
        messageText.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
		messageText.setPadding(30, 30, 30, 30);
		messageText.setTextSize(26);
		messageText.setTypeface(FontCache.loadTypeface(this, "fonts/andalus.ttf"));
		messageText.setGravity(Gravity.CENTER);

        currentView = messageText;
        movieLayout.addView(currentView);		
	}
	
	private void animateStage()
	{
		// Per-stage durations in milliseconds, indexed by stage: text stages run 6 s with 1.2 s
		// fades, and image stages run 12 s with 3 s fades.
		int [] times = new int[] { 6000, 12000, 6000, 12000, 6000, 12000, 6000 };
		int [] fadetimes = new int[] { 1200, 3000, 1200, 3000, 1200, 3000, 1200 };
		// The false flag lets each child keep its own interpolator. fillAfter holds the final
		// frame after the set ends, and fillBefore applies the start state while offsets are still
		// pending.
		AnimationSet stageAnimation = new AnimationSet(false);
		stageAnimation.setInterpolator(new LinearInterpolator());
		stageAnimation.setFillAfter(true);
		stageAnimation.setFillBefore(true);
		stageAnimation.setAnimationListener(new CreditsWonSlideListener(this));
		
		TranslateAnimation translateAnimation;
				
		// Text stages drift vertically (stage 0 moves from 100 px below to 100 px above), while
		// image stages pan horizontally.
		if(stage == 0) {
    		translateAnimation = new TranslateAnimation(0, 0, 100, -100);
		}
		else if(stage == 1) {
			// Stage 1 pans left by the overflow so the bitmap's right edge ends at the screen's
			// right edge; with bitmapWidth 1600 and screenWidth 480 it moves 1120 px.
			translateAnimation = new TranslateAnimation(0, -(bitmapWidth-screenWidth), 0, 0);
		}
		else if(stage == 2) {
			translateAnimation = new TranslateAnimation(0, 0, -100, 100);
		}
		else if(stage == 3) {
			// Stage 3 pans the opposite way, from the right edge back to the left.
			translateAnimation = new TranslateAnimation(-(bitmapWidth-screenWidth), 0, 0, 0);
		}
		else if(stage == 4) {
			translateAnimation = new TranslateAnimation(0, 0, 50, -50);
		}
		else if(stage == 5) {
			// Start and end offsets are equal, so stage 5 holds the image centred (at -560 px in
			// the example above) while the zoom below runs.
			translateAnimation = new TranslateAnimation(-(bitmapWidth-screenWidth)/2, -(bitmapWidth-screenWidth)/2, 0, 0);		
		}
		else {
			translateAnimation = new TranslateAnimation(0, 0, -50, 50);				
		}
		
		translateAnimation.setDuration(times[stage]);				

		AlphaAnimation fadeIn = new AlphaAnimation(0,1);
		fadeIn.setDuration(fadetimes[stage]);
		fadeIn.setStartOffset(0);
            
        AlphaAnimation fadeOut = new AlphaAnimation(1,0);
        fadeOut.setDuration(fadetimes[stage]);
        // The fade-out ends together with the translate; for stage 1 it starts at 12000-3000 =
        // 9000 ms and finishes at 12000.
        fadeOut.setStartOffset(times[stage] - fadetimes[stage]);        
                
        stageAnimation.addAnimation(translateAnimation);            
        stageAnimation.addAnimation(fadeIn);
        stageAnimation.addAnimation(fadeOut);
        
        if(stage % 2 == 0) {
	        // Text zooms up to 8x about the screen centre, starting 3 s in and accelerating until
	        // the end, while the last 1.2 s fade it out.
	        ScaleAnimation zoomin = new ScaleAnimation(1, 8, 1, 8, screenWidth / 2f, screenHeight / 2f);
	    	zoomin.setDuration(times[stage]-3000);
	    	zoomin.setStartOffset(3000);
	    	zoomin.setInterpolator(new AccelerateInterpolator(1.5f));
	    	stageAnimation.addAnimation(zoomin);    
	    	// Reset so the set starts from time zero on the view it is given.
	    	stageAnimation.reset();
        	// Text stages animate messageText and image stages animate pageImage, which is the
        	// view showStage has just created.
        	messageText.startAnimation(stageAnimation);
        }
        else if(stage == 5) {
        	// Stage 5 scales from 1 to 1.6 about the screen centre over the full 12 s.
        	ScaleAnimation zoomin = new ScaleAnimation(1, 1.6f, 1, 1.6f, screenWidth / 2f, screenHeight / 2f);
	    	zoomin.setDuration(times[stage]);
	    	stageAnimation.addAnimation(zoomin);    
	    	stageAnimation.reset();
        	pageImage.startAnimation(stageAnimation);        	
        }
        else {	            
            stageAnimation.reset();
            pageImage.startAnimation(stageAnimation);
        }
	}

	/**
	 * Needs screenWidth and screenHeight from onCreate, since the slide distances are derived from
	 * screenHeight.
	 */
	final void setupCreditPages()
	{
        // Each page enters from 3/4 of the screen height below (600 px on an 800-pixel screen)
        // over 1.2 s starting at 1.4 s. It rests, then leaves upward over 1.2 s from 3.5 s and is
        // off screen at 4.7 s.
        evenPageAnimation = new AnimationSet(false);
        evenPageAnimation.setFillAfter(true);
        evenPageAnimation.setFillBefore(true);
        
        TranslateAnimation slidein = new TranslateAnimation(0,0,3*screenHeight/4,0);
        slidein.setDuration(1200);
        slidein.setFillBefore(true);
        slidein.setInterpolator(new DecelerateInterpolator(2));
        slidein.setStartOffset(1400);
        
        // Only the slide-in listeners differ between the even set (CreditsWonStepListener) and the
        // odd set (CreditsWonAdvanceListener).
        slidein.setAnimationListener(new CreditsWonStepListener(this));
                
        TranslateAnimation slideout = new TranslateAnimation(0,0,0,-3*screenHeight/4);
        slideout.setDuration(1200);
        slideout.setFillAfter(true);
        slideout.setInterpolator(new AccelerateInterpolator(2));
        slideout.setStartOffset(1200+2300);        
        
        evenPageAnimation.addAnimation(slidein);
        evenPageAnimation.addAnimation(slideout);
        
        oddPageAnimation = new AnimationSet(false);
        oddPageAnimation.setFillAfter(true);
        oddPageAnimation.setFillBefore(true);
        
        slidein = new TranslateAnimation(0,0,3*screenHeight/4,0);
        slidein.setDuration(1200);
        slidein.setFillBefore(true);
        slidein.setInterpolator(new DecelerateInterpolator(2));
        slidein.setStartOffset(1400);
                
        slidein.setAnimationListener(new CreditsWonAdvanceListener(this));
        
        slideout = new TranslateAnimation(0,0,0,-3*screenHeight/4);
        slideout.setDuration(1200);
        slideout.setFillAfter(true);
        slideout.setInterpolator(new AccelerateInterpolator(2));
        slideout.setStartOffset(1200+2300);        
        
        oddPageAnimation.addAnimation(slidein);
        oddPageAnimation.addAnimation(slideout);            
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Both layouts are inflated without a parent and attached afterwards by addContentView.
    	RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.creditpages, null);    	
    	RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.creditheaders, null);
    	
    	int[] pageLayoutIds = new int[] { R.id.creditsPage1Layout, R.id.creditsPage2Layout, R.id.creditsPage3Layout,
				 R.id.creditsPage4Layout, R.id.creditsPage5Layout, R.id.creditsPage6Layout, 
				 R.id.creditsPage7Layout, R.id.creditsPage8Layout, R.id.creditsPage9Layout };
    	int[] pageTitleIds = new int[] { R.id.creditsPage1Title, R.id.creditsPage2Title, R.id.creditsPage3Title,
    							 R.id.creditsPage4Title, R.id.creditsPage5Title, R.id.creditsPage6Title,
    							 R.id.creditsPage7Title, R.id.creditsPage8Title, R.id.creditsPage9Title };
    	
    	int[] pageContentIds = new int[] { R.id.creditsPage1Content, R.id.creditsPage2Content, R.id.creditsPage3Content,
				 R.id.creditsPage4Content, R.id.creditsPage5Content, R.id.creditsPage6Content,
				 R.id.creditsPage7Content, R.id.creditsPage8Content, R.id.creditsPage9Content };
    	
    	// The three id arrays must keep the same length and order. Each page starts GONE and gets
    	// its title and content fonts.
    	for(int i = 0; i < pageLayoutIds.length; i++) {
    		pages.add((LinearLayout) view.findViewById(pageLayoutIds[i]));
    		((LinearLayout)pages.get(i)).setVisibility(View.GONE);
    		TextView titleView = (TextView)view.findViewById(pageTitleIds[i]);
    		titleView.setTypeface(FontCache.loadTypeface(this, "fonts/andalus.ttf"));
    		TextView contentView = (TextView)view.findViewById(pageContentIds[i]);
    		contentView.setTypeface(FontCache.loadTypeface(this, "fonts/harrington.ttf"));
    	}
    	
    	this.addContentView(view, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    	// The header is added after the pages, so it is drawn over them.
    	this.addContentView(header, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    	
    	// The upgrade button is wired up only in the FREE edition and is hidden otherwise.
    	if(OptionsManager.getEdition(getApplicationContext()) == Edition.FREE) {
    		Button upgradeButton = (Button) this.findViewById(R.id.CreditsUpgradeButton);
        	upgradeButton.setOnClickListener(new CreditsOverUpgradeListener(this));   		
    	}
    	else {
    		Button upgradeButton = (Button) this.findViewById(R.id.CreditsUpgradeButton);
    		upgradeButton.setVisibility(View.GONE);
    	}

    	Button facebookButton = (Button) this.findViewById(R.id.CreditsFacebookButton);
    	facebookButton.setOnClickListener(new CreditsContinueListener(this));

		// Shows page 0 at once, since pageIndex starts at 0.
		showNextPage();    	
	}

	// Hides the page shown two steps ago and slides in the current one; finishes after the last page
	final void showNextPage() {
	      // Hides the page two positions back and clears its held animation; the page at
	      // pageIndex-1 is left untouched. For example, pageIndex 3 hides page 1.
	      if(pageIndex >= 2) {
	        ((LinearLayout) pages.get(pageIndex-2)).setVisibility(View.INVISIBLE);	        	
	        ((LinearLayout) pages.get(pageIndex-2)).clearAnimation();	        
	      }
	
		  // Once pageIndex reaches pages.size(), which is 9, the activity finishes instead.
		  if(pageIndex < pages.size()) {
			  ((LinearLayout)pages.get(pageIndex)).setVisibility(View.VISIBLE);
			  
			  // Even indices share evenPageAnimation and odd ones share oddPageAnimation, so
			  // consecutive pages carry different slide-in listeners.
			  if(pageIndex % 2 == 0) {
			    ((LinearLayout)pages.get(pageIndex)).startAnimation(evenPageAnimation);
			  }
			  else {
			    ((LinearLayout)pages.get(pageIndex)).startAnimation(oddPageAnimation);
			  }
		  }
		  else {
			  this.finish();
		  }
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasuremain);   
    	AppInitializer.ensureInitialized(getApplicationContext());
        
        movieLayout = (RelativeLayout) this.findViewById(R.id.TreasureMovieLayout);
        // Screen size is read once here, and all later view sizes and animation offsets use these
        // values.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        // Created and rewound here; playback itself starts in onResume, which runs after onCreate.
        mediaPlayer = MediaPlayer.create(this, R.raw.chanter);
    	mediaPlayer.seekTo(0);
    	
        // Starts the movie at stage 0.
        showStage();
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// Stop, then release; the player cannot be used after release.
    	mediaPlayer.stop();
    	mediaPlayer.release();
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
        // Lets the screen sleep again and pauses the music while the activity is not in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	mediaPlayer.pause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
        // Keeps the screen on during the sequence; start resumes the music from where pause left
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
    	mediaPlayer.start();
    	mediaPlayer.setVolume(1f, 1f);
    }
}
