/*
 * Stand-in for the licence response type of Google's obfuscated licensing library (LVL), which is
 * not part of this build. ui/LicenseCallback passes it on to the game unchanged.
 */
package com.android.vending.licensing;

public class n {
}
