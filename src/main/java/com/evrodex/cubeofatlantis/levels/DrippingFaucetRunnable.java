/*
 * Runnable that, when run, only calls onTap on its DrippingFaucet owner.
 */
package com.evrodex.cubeofatlantis.levels;

class DrippingFaucetRunnable implements Runnable {

	final DrippingFaucet owner;

	DrippingFaucetRunnable(DrippingFaucet owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.onTap();
	}
}
