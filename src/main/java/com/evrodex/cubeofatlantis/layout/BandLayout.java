/*
 * Collects symbols into groups through addSymbol, where a null argument closes the current group
 * and opens the next, and layout turns every group's symbols into rectangles along the bottom edge
 * of the view. Both methods share the groups list and index, and clear resets them and requests a
 * redraw.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;

import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.ArrayList;
import java.util.List;

public class BandLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {

    /**
     * Ordered BandGroup entries; after any addSymbol call, index equals groups.size() - 1.
     */
    private List groups = new ArrayList();

    int index = 0;

    public BandLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
        super(view);
    }

    public void clear() {
        this.index = 0;
        this.groups.clear();
        this.view.postInvalidate();
    }

    @Override
    protected void layout(int width, int height) {
        float offsetY = 0;
        this.symbols = new ArrayList();

        for (Object groupObj : this.groups) {
            BandGroup group = (BandGroup) groupObj;

            float offsetX = 0;
            // Each symbol is as wide as the whole view and width*100/480 tall, so width 480 gives
            // 480 by 100 rectangles; each later symbol in a group starts one full width further
            // right.
            float squareSize = width;
            float rowSize = width * 100 / 480.0f;

            int i = 0;
            for (Object symbolObj : group.symbols) {
                SymbolType symbol = (SymbolType) symbolObj;
                // Every group's rectangles run from height - rowSize down to height, so all groups
                // share the same bottom strip.
                com.evrodex.cubeofatlantis.ui.PlacedSymbol placedSymbol = new com.evrodex.cubeofatlantis.ui.PlacedSymbol(symbol,
                        new RectF(offsetX + 0.0f,
                            height - rowSize,
                            offsetX + squareSize,
                            height));



                this.symbols.add(placedSymbol);
                offsetX += squareSize;
                i++;
            }

            offsetY += rowSize;
        }

        this.dirty = true;
    }

    public void addSymbol(SymbolType symbol) {
        // The first call creates group 0, so a leading null leaves group 0 empty and opens group
        // 1.
        if (this.groups.size() == 0) {
            this.groups.add(new BandGroup(this));
        }

        if (symbol == null) {
            index++;
            this.groups.add(new BandGroup(this));
        }

        if (symbol != null) {
            ((BandGroup) this.groups.get(index)).symbols.add(symbol);
        }

        this.dirty = true;
    }
}
