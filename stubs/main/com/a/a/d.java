/*
 * Stand-in for the login listener of the Facebook Android SDK (obfuscated as com.a.a.d), which is
 * not part of this build. Only what ui/FacebookLoginListener implements.
 */
package com.a.a;

import android.os.Bundle;

/**
 * a() the login was canceled, a(Bundle) it succeeded, a(a) and a(e) it failed.
 */
public interface d {
	void a();

	void a(Bundle values);

	void a(a error);

	void a(e error);
}
