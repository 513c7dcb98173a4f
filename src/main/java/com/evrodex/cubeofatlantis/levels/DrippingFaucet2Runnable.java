/*
 * Runnable that, when run, only calls onTap on its DrippingFaucet2 owner.
 */
package com.evrodex.cubeofatlantis.levels;

class DrippingFaucet2Runnable implements Runnable {

	final DrippingFaucet2 owner;

	DrippingFaucet2Runnable(DrippingFaucet2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.onTap();
	}
}
