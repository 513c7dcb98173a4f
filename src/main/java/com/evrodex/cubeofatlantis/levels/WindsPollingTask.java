/*
 * Keeps one low-priority worker thread sampling volume: each run starts a fresh WindsWorkerTask
 * thread if none exists or the last has ended, then posts the level's checkTask 400 ms later.
 */
package com.evrodex.cubeofatlantis.levels;

class WindsPollingTask implements Runnable {
	final WindsOfChange windsOfChange;

	WindsPollingTask(WindsOfChange windsOfChange) {
		this.windsOfChange = windsOfChange;
	}

	@Override
	public void run() {
		if (windsOfChange.recordingThread == null || !windsOfChange.recordingThread.isAlive()) {
			windsOfChange.recordingThread = new Thread(new WindsWorkerTask(this));
			windsOfChange.recordingThread.setPriority(Thread.MIN_PRIORITY);
			windsOfChange.recordingThread.start();
		}
		windsOfChange.handler.postDelayed(windsOfChange.checkTask, 400);
	}
}
