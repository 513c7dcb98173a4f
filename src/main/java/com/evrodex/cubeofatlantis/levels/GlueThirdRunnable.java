package com.evrodex.cubeofatlantis.levels;

class GlueThirdRunnable implements Runnable {

	final Glue owner;

	GlueThirdRunnable(Glue owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		// Same body as the other Glue runnables: advance a step, then mark pressing.
		owner.advanceStep();
		owner.pressing = true;
	}
}
