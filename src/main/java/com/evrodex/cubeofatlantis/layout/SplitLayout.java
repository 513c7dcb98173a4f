/*
 * Collects symbols into groups through addSymbol, with a null argument starting a new group, and
 * layout places each group's symbols side by side in a strip along the bottom of the view. clear
 * resets the groups and index and requests a redraw.
 */
package com.evrodex.cubeofatlantis.layout;

import android.graphics.RectF;

import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.ArrayList;
import java.util.List;

public class SplitLayout extends com.evrodex.cubeofatlantis.ui.SymbolProvider {

    private List groups = new ArrayList();

    int index = 0;

    public SplitLayout(com.evrodex.cubeofatlantis.ui.SymbolView view) {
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
            SplitGroup group = (SplitGroup) groupObj;
            // a narrow and a wide column along the bottom edge
            float[] sizes = {width * 60 / 320.0f, width * 260 / 320.0f};

            float offsetX = 0;
            // The two widths add up to the full view width. At width 320 the strip is 50 tall, the
            // first symbol covers x 0 to 60 and the second covers 60 to 320.
            float squareSize = width * 50 / 320.0f;
            float rowSize = squareSize;

            int i = 0;
            // A group may hold at most two symbols; a third indexes past sizes and throws
            // ArrayIndexOutOfBoundsException.
            for (Object symbolObj : group.symbols) {
                SymbolType symbol = (SymbolType) symbolObj;
                // Every group uses the same strip from height - rowSize to height, so later groups
                // are placed over earlier ones.
                com.evrodex.cubeofatlantis.ui.PlacedSymbol placedSymbol = new com.evrodex.cubeofatlantis.ui.PlacedSymbol(symbol,
                        new RectF(offsetX + 0.0f,
                            height - rowSize,
                            offsetX + sizes[i],
                            height));

                this.symbols.add(placedSymbol);
                offsetX += sizes[i];
                i++;
            }

            offsetY += rowSize;
        }

        this.dirty = true;
    }

    public void addSymbol(SymbolType symbol) {
        if (this.groups.size() == 0) {
            this.groups.add(new SplitGroup(this));
        }

        // a null symbol starts a new group
        if (symbol == null) {
            index++;
            this.groups.add(new SplitGroup(this));
        }

        // index always names the last group, so symbols go into the newest one.
        if (symbol != null) {
            ((SplitGroup)this.groups.get(index)).symbols.add(symbol);
        }

        this.dirty = true;
    }
}
