package com.evrodex.security;

/**
 * Stand-in for the maker's own integrity check, which is not available. It holds only the values
 * Launcher sets: the path of the installed package, a salt (the version name) and the expected
 * digest. Nothing here runs a check.
 */
public class IntegrityChecker {
	public static String targetPath;
	public static String salt;
	public static String expectedDigest;
}
