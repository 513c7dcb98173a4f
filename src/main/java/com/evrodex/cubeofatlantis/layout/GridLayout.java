/*
 * Arranges grouped symbols as left-aligned rows from the top of the view. addSymbol appends to the
 * current group and opens a new one on a null argument, and layout turns each group into one row
 * of cells. clear resets groups and index and requests a redraw.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;

import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.ArrayList;
import java.util.List;

public class GridLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {

    private List groups = new ArrayList();

    int index = 0;

    public GridLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
        super(view);
    }

    public void clear() {
        this.index = 0;
        this.groups.clear();
        this.view.postInvalidate();
    }

    @Override
    protected void layout(int width, int height) {
        float offsetY = 0.0f;
        float offsetX = 0.0f;
        this.symbols = new ArrayList();

        for (Object groupObj : this.groups) {
            GridGroup group = (GridGroup) groupObj;
            // Cells take a quarter of the width unless the row holds more than four symbols, in
            // which case the symbols share the width evenly: at width 480, 3 symbols give 120-wide
            // cells and 6 give 80. An empty group divides by zero to Infinity, so min still yields
            // 0.25 and the row keeps its height.
            float kW = Math.min(0.25f, 1.0f/group.symbols.size());
            float squareSize = width * kW;
            float rowSize = squareSize * 1.1086956f;

            for (Object symbolObj : group.symbols) {
                SymbolType symbol = (SymbolType) symbolObj;
                com.evrodex.cubeofatlantis.ui.PlacedSymbol placedSymbol = new com.evrodex.cubeofatlantis.ui.PlacedSymbol(symbol,
                        new RectF(offsetX + 0.0f,
                            offsetY + 0.0f,
                            offsetX + squareSize,
                            offsetY + rowSize));

                this.symbols.add(placedSymbol);
                offsetX += squareSize;
            }

            offsetY += rowSize;
            // Each row restarts at the left edge, directly below the previous row.
            offsetX = 0;
        }

        this.dirty = true;
    }

    public void addSymbol(SymbolType symbol) {
        if (this.groups.size() == 0) {
            this.groups.add(new GridGroup(this));
        }

        // A null symbol only opens a new group and is never stored.
        if (symbol == null) {
            index++;
            this.groups.add(new GridGroup(this));
        }

        if (symbol != null) {
            ((GridGroup) this.groups.get(index)).symbols.add(symbol);
        }

        this.dirty = true;
    }
}
