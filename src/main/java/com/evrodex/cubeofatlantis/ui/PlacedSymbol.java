/*
 * Pairs a SymbolType with the rectangle, in view pixels, where SymbolView draws its image.
 */
package com.evrodex.cubeofatlantis.ui;

import android.graphics.RectF;

public class PlacedSymbol {

  public SymbolType type;
  public RectF bounds;
  
  public PlacedSymbol(SymbolType type, RectF bounds) {
    this.type = type;
    this.bounds = bounds;
  }
  
}
