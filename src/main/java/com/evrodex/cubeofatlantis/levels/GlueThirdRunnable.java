package com.evrodex.cubeofatlantis.levels;

class GlueThirdRunnable implements Runnable {

	final Glue owner;

	GlueThirdRunnable(Glue owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// Same body as the other Glue runnables: advance a step, then ignore the release.
		owner.advanceStep();
		owner.ignoreRelease = true;
	}
}
