package com.evrodex.log;

import java.util.Date;

/**
 * One logged message and the time add2 recorded it.
 */
class LogEntry {
	
	public Date time;
	public String text;
}
