/*
 * Stand-in for the callback interface of Google's obfuscated licensing library (LVL), which is
 * not part of this build. Only what ui/LicenseCallback uses.
 */
package com.android.vending.licensing;

import android.content.Context;

/**
 * Answers of a licence check: a(Context) allowed, a(n) not allowed (with the response),
 * a(m) an error in the check itself, a() nothing to report.
 */
public interface l {
	void a(Context context);

	void a();

	void a(m reason);

	void a(n response);
}
