package com.evrodex.cubeofatlantis.levels;

class GlueSecondRunnable implements Runnable {

	final Glue owner;

	GlueSecondRunnable(Glue owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// Same body as the other Glue runnables: advance a step, then ignore the release.
		owner.advanceStep();
		owner.ignoreRelease = true;
	}
}
