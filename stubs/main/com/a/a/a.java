/*
 * Stand-in for the dialog error of the Facebook Android SDK (obfuscated as com.a.a.a), which is
 * not part of this build. Only what ui/FacebookLoginListener uses.
 */
package com.a.a;

public class a extends Exception {
	public a(String message) {
		super(message);
	}
}
