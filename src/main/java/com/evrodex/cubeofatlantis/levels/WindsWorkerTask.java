/*
 * Thread body that reaches the winds level through its polling task and calls sampleVolume once.
 */
package com.evrodex.cubeofatlantis.levels;

class WindsWorkerTask implements Runnable {
	final WindsPollingTask pollingTask;

	WindsWorkerTask(WindsPollingTask pollingTask) {
		this.pollingTask = pollingTask;
	}

	@Override
	public void run() {
		pollingTask.windsOfChange.sampleVolume();
	}
}
