package com.evrodex.cubeofatlantis.levels;

class GlueFirstRunnable implements Runnable {

	final Glue owner;

	GlueFirstRunnable(Glue owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// Same body as the other Glue runnables: advance a step, then ignore the release.
		owner.advanceStep();
		owner.ignoreRelease = true;
	}
}
