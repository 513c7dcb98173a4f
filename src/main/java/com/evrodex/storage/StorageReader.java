package com.evrodex.storage;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads typed values from XML attributes. Each getter returns its default when the map is null,
 * the attribute is missing or its value does not parse.
 */
public class StorageReader {

	public static String getStringAttribute(NamedNodeMap attrs, String name, String def) {
		if (attrs == null) {
			return def;
		}

		Node attr = attrs.getNamedItem(name);
		return attr == null ? def : attr.getNodeValue();
	}

	public static int getIntAttribute(NamedNodeMap attrs, String name, int def) {
		String value = getStringAttribute(attrs, name, null);
		if (value == null) {
			return def;
		}

		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException ex) {
			return def;
		}
	}

	public static long getLongAttribute(NamedNodeMap attrs, String name, long def) {
		String value = getStringAttribute(attrs, name, null);
		if (value == null) {
			return def;
		}

		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException ex) {
			return def;
		}
	}

	/**
	 * Values are written with Boolean.toString, so only "true" and "false" (in any case) parse.
	 */
	public static boolean getBooleanAttribute(NamedNodeMap attrs, String name, boolean def) {
		String value = getStringAttribute(attrs, name, null);
		if (value == null) {
			return def;
		}

		value = value.trim();
		if (value.equalsIgnoreCase("true")) {
			return true;
		} else if (value.equalsIgnoreCase("false")) {
			return false;
		}

		return def;
	}
}
