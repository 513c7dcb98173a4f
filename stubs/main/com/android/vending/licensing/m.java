/*
 * Stand-in for an error reason type of Google's obfuscated licensing library (LVL), which is not
 * part of this build. ui/LicenseCallback only prints it.
 */
package com.android.vending.licensing;

public class m {
}
