/*
 * Holds one row of symbols that GridLayout.addSymbol fills and GridLayout.layout places left to
 * right.
 */
package com.evrodex.cubeofatlantis.layout;

import java.util.ArrayList;
import java.util.List;

public class GridGroup {
    final GridLayout owner;

    public List symbols;

    public GridGroup(GridLayout owner) {
        this.owner = owner;
        this.symbols = new ArrayList();
    }
}
