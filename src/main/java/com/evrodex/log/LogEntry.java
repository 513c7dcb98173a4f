package com.evrodex.log;

import java.util.Date;

/**
 * One logged message and the time add recorded it.
 */
class LogEntry {
	
	public Date time;
	public String text;
}
