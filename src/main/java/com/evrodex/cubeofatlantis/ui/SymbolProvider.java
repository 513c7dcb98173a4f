/*
 * Base class for computing symbol positions for a SymbolView. Subclasses fill symbols in layout,
 * and updateSymbols runs layout only when the size changed or dirty is set.
 */
package com.evrodex.cubeofatlantis.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class SymbolProvider {

  protected int width = 0;
  protected int height = 0;
  protected boolean dirty = false;
  protected List symbols;
  protected SymbolView view;
  
  public SymbolProvider(SymbolView view) {
    this.view = view;
    symbols = new ArrayList();
  }

  protected abstract void layout(int newWidth, int newHeight);
  
  public List updateSymbols(int newWidth, int newHeight) {
    List result = null;
    
    // Width and height start at 0. A first call at 480x800 lays out and returns the list, and a
    // second call at 480x800 returns null. A first call at 0x0 returns null unless dirty is set.
    if (dirty || newWidth != width || newHeight != height) {
      layout(newWidth, newHeight);
      dirty = false;
      width = newWidth;
      height = newHeight;
      result = symbols;
    }
    
    return result;
  }
  
  public void invalidateView() {
    view.postInvalidate();
  }
}
