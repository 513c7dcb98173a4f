/*
 * Sends log messages to listeners: log passes each tag and message to every registered
 * LogListener, in the order they were added, and ignores the booleans they return. The list is
 * created by whichever public call runs first.
 */
package com.evrodex.log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {

	private static List listeners;
	private static boolean initialized = false;

	public static void clear(){
		if (!initialized) init();
		listeners.clear();
	}

	public static void addListener(LogListener listener){
		if (!initialized) init();
		listeners.add(listener);
	}

	public static void log(String logTag, String msg){
		if (!initialized) init();
		for (Object listener : listeners){
			((LogListener)listener).handle(logTag, msg);
		}
	}

	private static void init(){
		listeners = new ArrayList();
		initialized = true;
	}

}
