package com.evrodex.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Per-tag lists of time-stamped messages. A single semaphore permit serializes reset, add and
 * remove.
 */
public class TagLog {

	// Maps a tag to its list of time-stamped entries
	private static HashMap entries = new HashMap();

	private static Semaphore lock = new Semaphore(1);

	// Blocks until the lock is held, retrying on interruption
	private static void acquire(){
		boolean acquired = false;
		while(!acquired){
			try {
				lock.acquire();
				acquired = true;
			} catch (InterruptedException e) {
				acquired = false;
			}
		}

	}

	public static void reset(int tag){
		acquire();
		if (entries.get(tag) != null)
			entries.remove(tag);
		// Reset always leaves an empty list, so later add calls for this tag are recorded.
		entries.put(tag, new ArrayList());
		lock.release();
	}

	public static void add(int tag, String msg){
		acquire();
		// Messages for a tag that was never reset are dropped.
		if (hasTag(tag)){
			LogEntry entry = new LogEntry();
			entry.time = new Date();
			entry.text = msg;

			((List)(entries.get(tag))).add(entry);

		}
		lock.release();
	}
	public static boolean hasTag(int tag){
		return entries.get(tag) != null;
	}

	public static void remove(int tag){
		acquire();
		if (hasTag(tag))
			entries.remove(tag);
		lock.release();
	}

	public static void flush(int tag) {

	}

}
