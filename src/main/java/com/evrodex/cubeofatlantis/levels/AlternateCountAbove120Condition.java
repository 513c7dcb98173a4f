/*
 * Satisfied when the Alternate level exceeds 120 active seconds or 110 clicks, each limit checked
 * strictly and independently of the other.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AlternateCountAbove120Condition implements Condition {
		final Alternate alternate;
		
		AlternateCountAbove120Condition(Alternate alternate) {
			this.alternate = alternate;
		}

		@Override
		public boolean isSatisfied() {
			return this.alternate.getActiveSeconds(false) > 120 || this.alternate.getClicks(false) > 110;
		}

	}
