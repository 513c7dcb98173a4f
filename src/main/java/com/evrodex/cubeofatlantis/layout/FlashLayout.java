/*
 * Shows one symbol in a box centred horizontally, with its bottom edge at the vertical middle of
 * the view, and attaches a scale-to-zero animation to the whole view when layout runs. setSymbol
 * stores the symbol, jitter and duration that the next layout reads. hideSymbol clears the view's
 * animation, while clear drops the symbol but leaves any animation in place.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.ArrayList;
import java.util.Random;

public class FlashLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {

	private SymbolType symbol = null;
	private RectF bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
	/**
	 * Read by layout for both the horizontal shift and the scale pivot; a randomly picked value is
	 * stored here and reused by later layouts until setSymbol replaces it.
	 */
	private Float jitter;
	private Float boxWidth;
	private Float boxHeight;
	private int duration;

	public FlashLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
		super(view);
	}

	public void clear() {
		this.symbol = null;
		this.view.postInvalidate();
	}

	@Override
	public void layout(int width, int height) {
		this.symbols = new ArrayList();
		if (symbol != null) {
			// With no jitter given to setSymbol, a random one in [0, 1) is used.
			if (jitter == null)
				jitter = new Random().nextFloat() * 1.0f;
			// The box is a fifth of the width, e.g. width 500 gives 100 wide and about 110.9 tall;
			// the bottom uses int division, so height 801 puts it at 400.
			boxWidth = width * 0.2f;
			boxHeight = boxWidth * 1.1086956f;
			this.bounds.bottom = height / 2;
			this.bounds.top = this.bounds.bottom - this.boxHeight;
			this.bounds.left = (width - boxWidth) / 2f;
			this.bounds.right = (width + boxWidth) / 2f;
			// From and to values are equal, so this is a fixed offset rather than a movement:
			// jitter 0 shifts the view width/2 left and height/2 up, jitter 0.5 shifts it only up.
			final TranslateAnimation translation = new TranslateAnimation(
					width * (jitter - 0.5f), width * (jitter - 0.5f), -height / 2,
					-height / 2);
			// Shrinks from full size to nothing around a pivot at (jitter + 1) / 3 of the parent
			// width, which lies between 1/3 and 2/3 for jitter in [0, 1), and at 0.2 of its
			// height.
			final ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_PARENT, (jitter + 1f) / 3f,
					Animation.RELATIVE_TO_PARENT, 0.2f);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(translation);
			set.addAnimation(scale);
			set.setDuration(duration);
			// Fill before and after keep the first and last frames applied outside the run, so the
			// view stays at scale 0 once the animation ends.
			set.setFillAfter(true);
			set.setFillBefore(true);
			set.setFillEnabled(true);
			set.setInterpolator(new LinearInterpolator());
			set.setRepeatCount(0);
			this.view.setAnimation(set);
			this.symbols.add(new PlacedSymbol(this.symbol, this.bounds));
			set.setStartTime(AnimationUtils.currentAnimationTimeMillis());
		}
		this.dirty = true;
	}

	public void setSymbol(SymbolType symbol, Float jitter, int duration) {
		this.jitter = jitter;
		this.duration = duration;
		this.symbol = symbol;
		this.dirty = true;
	}

	public void hideSymbol() {
		this.view.clearAnimation();
	}

}
