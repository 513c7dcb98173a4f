/*
 * Turns symbols added through addSymbol into rows, with a null argument starting the next row, and
 * layout centres each row across the view and stacks the rows downward. clear resets the rows and
 * index and requests a redraw.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;

import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.ArrayList;
import java.util.List;

public class RowsLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {

	private List groups = new ArrayList();
	private int index = 0;
	
	public RowsLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
		super(view);
	}
	
	public void clear() {
		this.index = 0;
		this.groups.clear();
		this.view.postInvalidate();
	}
	
	@Override
	protected void layout(int width, int height) {
		// center each row horizontally, rows stacked from the top
		float x0=width*0.5f;
		float y0=0.0f;
		this.symbols = new ArrayList();
    	for (Object groupObj : groups) {
    		RowGroup row = (RowGroup) groupObj;
    		int counter = row.symbols.size();
			// Cells take a quarter of the width for up to four symbols and share the width evenly
			// beyond that: 5 symbols at width 400 give cells 80 wide and about 88.7 tall, starting
			// at x 0. An empty row divides by zero to Infinity, so it still takes 0.25 and adds
			// its height.
			float cellWidth = Math.min(0.25f, 1.0f/counter) * width;
			float cellHeight = cellWidth * 1.1086956522f;
    		float startX=x0 - counter*cellWidth/2.0f;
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
    	if (groups.size() == 0) groups.add(new RowGroup(this));
    	// The null itself is not stored; index moves to the new last row.
    	if (symbol == null) {
    		index++;
    		groups.add(new RowGroup(this));
    	}
    	if (symbol != null) {
    		RowGroup group = (RowGroup) groups.get(index);
    		group.symbols.add(symbol);
    	}
    	this.dirty = true;
    }

}
