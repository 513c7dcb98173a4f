/*
 * Builds centred rows of fixed-size cells from symbols fed through addSymbol, where null marks the
 * start of the next row, and layout stacks those rows around the view's centre. clear resets the
 * rows and index and requests a redraw.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;

import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.ArrayList;
import java.util.List;

public class PyramidLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {

	private List groups = new ArrayList();
	private int index = 0;
	
	public PyramidLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
		super(view);
	}
	
	public void clear() {
		this.index = 0;
		this.groups.clear();
		this.view.postInvalidate();
	}
	
	@Override
	protected void layout(int width, int height) {
		// find length of resulting stairs, and center x0, y0 accordingly
		float x0=width*0.5f;
		// Cell size does not depend on row length: width 600 gives cells about 99.96 wide and
		// 110.8 tall.
		float cellWidth = 0.1666f*width;
		float cellHeight = cellWidth * 1.1086956522f;
		// Empty rows count too, so a trailing null adds one cell height to the stack; three rows
		// at width 600 start at height/2 - 166.2.
		float y0=height*0.5f - groups.size()*cellHeight/2.0f;
		this.symbols = new ArrayList();
    	for (Object groupObj : groups) {
    		PyramidGroup row = (PyramidGroup) groupObj;
    		// Three cells at width 600 start at 300 - 149.94 = 150.06, which keeps the row
    		// centred.
    		float startX=x0 - row.symbols.size()*cellWidth/2.0f;
    		float x=startX;
    		for (Object symbolObj : row.symbols) {
    			SymbolType symbol = (SymbolType) symbolObj;
    			PlacedSymbol placedSymbol = new PlacedSymbol(
    					symbol,
						new RectF(	x,
									y0,
									x+cellWidth,
									y0+cellHeight));
    			this.symbols.add( placedSymbol );
    			x+=cellWidth;
    		}
    		y0 += cellHeight;
    	}
    	this.dirty = true;
	}

    public void addSymbol(SymbolType symbol) {
    	if (groups.size() == 0) groups.add(new PyramidGroup(this));
    	if (symbol == null) {
    		index++;
    		groups.add(new PyramidGroup(this));
    	}
    	if (symbol != null) {
    		PyramidGroup group = (PyramidGroup) groups.get(index);
    		group.symbols.add(symbol);
    	}
    	this.dirty = true;
    }

}
