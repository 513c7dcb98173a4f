/*
 * Holds one group of symbols that SplitLayout.addSymbol fills and SplitLayout.layout lays out.
 */
package com.evrodex.cubeofatlantis.layout;

import java.util.ArrayList;
import java.util.List;

public class SplitGroup {
    final SplitLayout owner;

    public List symbols;

    public SplitGroup(SplitLayout owner) {
        this.owner = owner;
        this.symbols = new ArrayList();
    }
}
