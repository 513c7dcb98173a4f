package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.levels2.Level;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.List;

/**
 * The symbols that a level's overlay puts on the screen, laid out as the symbol view does.
 */
class Shown {
	static SymbolType symbol(Level level, int index) {
		SymbolProvider overlay = level.getOverlay();
		List placed = overlay.updateSymbols(320, 480);
		if (placed == null) {
			placed = overlay.updateSymbols(321, 480);
		}
		return placed.size() > index ? ((PlacedSymbol) placed.get(index)).type : null;
	}
}
