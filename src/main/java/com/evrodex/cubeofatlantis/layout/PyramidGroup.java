/*
 * Holds one row of symbols that PyramidLayout fills through addSymbol and centres in layout.
 */
package com.evrodex.cubeofatlantis.layout;

import java.util.ArrayList;
import java.util.List;

public class PyramidGroup {
	final PyramidLayout owner;
	public List symbols;
	
	public PyramidGroup(PyramidLayout owner){
		this.owner = owner;
		this.symbols = new ArrayList();
	}
}
