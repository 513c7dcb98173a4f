/*
 * Holds one row of symbols that RowsLayout.addSymbol fills and RowsLayout.layout centres.
 */
package com.evrodex.cubeofatlantis.layout;

import java.util.ArrayList;
import java.util.List;

public class RowGroup {
	final RowsLayout owner;
	public List symbols;
	
	public RowGroup(RowsLayout owner){
		this.owner = owner;
		this.symbols = new ArrayList();
	}
}
