/*
 * Stand-in for the Facebook error of the Facebook Android SDK (obfuscated as com.a.a.e), which is
 * not part of this build. Only what ui/FacebookLoginListener uses; the stand-in SDK never raises it.
 */
package com.a.a;

public class e extends Exception {
	public e(String message) {
		super(message);
	}
}
