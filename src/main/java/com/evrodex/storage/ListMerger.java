package com.evrodex.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges two lists of Mergeable items, keyed by getKey.
 */
public class ListMerger {

	/**
	 * Returns a new list: the items of mine in their order, each merged with the item of the
	 * same key from theirs if there is one, followed by the items of theirs whose key mine lacks.
	 * Neither list is changed. Every item must be of the given type.
	 */
	public static List merge(Class type, List mine, List theirs) {
		List merged = new ArrayList();
		for (int i = 0; i < mine.size(); i++) {
			Mergeable item = (Mergeable)type.cast(mine.get(i));
			Mergeable other = find(theirs, item.getKey());
			merged.add(other == null ? item : type.cast(item.mergeWith(other)));
		}

		for (int i = 0; i < theirs.size(); i++) {
			Mergeable other = (Mergeable)type.cast(theirs.get(i));
			if (find(mine, other.getKey()) == null) {
				merged.add(other);
			}
		}

		return merged;
	}

	private static Mergeable find(List list, String key) {
		for (int i = 0; i < list.size(); i++) {
			Mergeable item = (Mergeable)list.get(i);
			if (key == null ? item.getKey() == null : key.equals(item.getKey())) {
				return item;
			}
		}

		return null;
	}
}
