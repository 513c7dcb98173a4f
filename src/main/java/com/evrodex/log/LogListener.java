/*
 * Receives each tag and message that Logger.log passes to listeners.
 */
package com.evrodex.log;

public interface LogListener {

	public boolean handle(String logTag, String msg);

}
