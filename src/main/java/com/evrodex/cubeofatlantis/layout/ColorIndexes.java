package com.evrodex.cubeofatlantis.layout;

import com.evrodex.cubeofatlantis.ui.SymbolType;

/**
 * Utility for converting the color to an illumination index.
 */
public class ColorIndexes {
	/**
	 * @param symbol The symbol.
	 * @return The integer value.
	 */
	public static int toIndex(SymbolType symbol) {
		// DARK and any unlisted symbol map to 0. fromIndex maps 0 and anything outside 1-4 back to
		// DARK, so the two methods reverse each other for the four colors.
		int value = 0;
		switch (symbol) {
			case RED:
				value = 3;
				break;
			case GREEN:
				value = 2;
				break;
			case BLUE:
				value = 1;
				break;
			case YELLOW:
				value = 4;
				break;
			case DARK:
			default:
				break;
		}
		return value;
	}
	
	/**
	 * @param value The integer value of a color.
	 * @return The color.
	 */
	public static SymbolType fromIndex(int value) {
		SymbolType symbol = SymbolType.DARK;
		switch (value) {
			case 3:
				symbol = SymbolType.RED;
				break;
			case 2:
				symbol = SymbolType.GREEN;
				break;
			case 1:
				symbol = SymbolType.BLUE;
				break;
			case 4:
				symbol = SymbolType.YELLOW;
				break;
			default:
				break;
		}
		return symbol;
	}
}
