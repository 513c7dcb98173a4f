/*
 * Holds one group of symbols that BandLayout.addSymbol fills and BandLayout.layout places in
 * order.
 */
package com.evrodex.cubeofatlantis.layout;

import java.util.ArrayList;
import java.util.List;

public class BandGroup {
    final BandLayout owner;

    public List symbols;

    public BandGroup(BandLayout owner) {
        this.owner = owner;
        this.symbols = new ArrayList();
    }
}
