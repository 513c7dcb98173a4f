package com.evrodex.cubeofatlantis.ui;

import android.view.View;

import com.evrodex.cubeofatlantisfree.R;

/**
 * Animation sequence showing the player how many stars they scored
 */
class StarSequenceRunnable implements Runnable
{
	/** Step in the animation */
	private int step;

	/** Milliseconds to pause between effects */
	final static long WAIT_MS = 800;

	/** Milliseconds to wait before beginning the effect */
	final static long INITIAL_WAIT_MS = 2000;
	
	/** Number of stars the player got */
	private int stars;

	/** Activity to update */
	final MainGameActivity activity;

	/**
	 * Initializes the sequence that shows the number of stars the player got
	 * 
	 * @param stars The number of stars the player got
	 */
	public StarSequenceRunnable(MainGameActivity activity, int stars)
	{
		this.activity = activity;
		this.step = 0;
		this.stars = stars;
	}

	/**
	 * Cancel any future animation steps.
	 */
	public void stop()
	{
		/* Remove pending callbacks */
		activity.handler.removeCallbacks(this);
		activity.starLayout.setAnimation(null);
		activity.starLayout.setVisibility(View.GONE);
	}

	@Override
	public void run()
	{

		// Step 0 clears every star and waits INITIAL_WAIT_MS; each later step fills star step-1
		// and waits WAIT_MS.
		if (this.step == 0)
		{
			/* Initialize stars area */
			for (int t = 0; t < activity.starImages.length; ++t)
			{
				activity.starImages[t].setImageResource(R.drawable.sym_n0);
			}

			activity.starAnimation.reset();
			activity.starLayout.startAnimation(activity.starAnimation);
			activity.starLayout.setVisibility(View.VISIBLE);
			activity.handler.postDelayed(this, INITIAL_WAIT_MS);
		}
		else if (this.step <= activity.starImages.length)
		{
			// A step past the score posts nothing, which ends the chain; with 2 stars, step 3 runs
			// and stops.
			if (this.stars >= this.step)
			{
				activity.starImages[this.step - 1].setImageResource(R.drawable.sym_star);
				activity.controller.playSoundResource(R.raw.star);
				// No repost after the last image, so step never runs past starImages.length.
				if (this.step < activity.starImages.length)
				{
					activity.handler.postDelayed(this, WAIT_MS);
				}
			}
		}

		// Incremented after posting; the posted run executes later and sees the next step.
		this.step++;
	}
}
