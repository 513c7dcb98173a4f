package com.evrodex.storage;

/**
 * An item that can be combined with another copy of itself. Copies with the same key are the
 * same item.
 */
public interface Mergeable {

	public String getKey();

	/**
	 * Returns the combination of this item and the other copy, which has the same key.
	 */
	public Object mergeWith(Object other);
}
