/*
 * Places up to four symbols, set together through setSymbols, in a fixed pattern hanging from the
 * top centre of the view, with every position and size scaled by the view height.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;

import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;

public class QuadLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {
	
	private SymbolType[] slots = new SymbolType[4];
	private final float[] offsetX = {
			-0.05637255f,
			+0.05637255f,
			-0.05637255f,
			-0.16911764f,
	};
	private final float[] offsetY = {
			0.0f,
			0.083333336f,
			0.16666667f,
			0.083333336f,
	};
	
	public QuadLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
		super(view);
	}
	
	@Override
	protected void layout(int width, int height) {
		this.symbols.clear();
    	for (int i=0; i<slots.length; i++) {
    		// An empty slot leaves a gap; the other slots keep their positions.
    		if (slots[i] == null) continue;
    		// Boxes are 0.1127451 by 0.125 of the height. At height 800, slot 0 spans width/2 -
    		// 45.1 to width/2 + 45.1 and 0 to 100; slots 1 and 3 sit against its right and left
    		// edges 66.7 lower, and slot 2 is centred 133.3 lower.
    		PlacedSymbol placedSymbol = new PlacedSymbol(
    				slots[i],
    				new RectF(	width/2+this.offsetX[i]*height,
    						0.0f+this.offsetY[i]*height,
    						width/2+(this.offsetX[i]+0.1127451f)*height,
    						0.0f+(this.offsetY[i]+0.125f)*height));
    		this.symbols.add( placedSymbol );
    	}
    	this.dirty = true;
	}
	
	public void setSymbols(SymbolType s0, SymbolType s1, SymbolType s2, SymbolType s3) {
		this.slots[0] = s0;
		this.slots[1] = s1;
		this.slots[2] = s2;
		this.slots[3] = s3;
		this.dirty = true;
		this.view.postInvalidate();
	}
}
