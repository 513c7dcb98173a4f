package com.evrodex.cubeofatlantis.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

import com.evrodex.storage.Mergeable;
import com.evrodex.storage.StorageReader;

/**
 * A user's saved record of one level, keyed by the level's class name. Stored as a "level" XML
 * element inside the user's element; the tags a level keeps for itself are its child elements
 * "int" and "long", each with a name and a value attribute.
 */
public class Level
implements Mergeable, Serializable {

	public String name;
	public int completions;
	public int stars;
	public boolean trophy;
	public boolean skipped;
	public int accessCount;
	/**
	 * Seconds; 0 means no completion yet.
	 */
	public int bestTime;
	public int firstTime;
	public int activeTime;
	public int totalTime;
	public int productiveClicks;
	public int totalClicks;
	private Hashtable intTags;
	private Hashtable longTags;

	public Level(String levelName) {
		name = levelName;
		completions = 0;
		stars = 0;
		trophy = false;
		skipped = false;
		accessCount = 0;
		bestTime = 0;
		firstTime = 0;
		activeTime = 0;
		totalTime = 0;
		productiveClicks = 0;
		totalClicks = 0;
		intTags = new Hashtable();
		longTags = new Hashtable();
	}

	/**
	 * True for the two levels that end the game, "GameWon" and "GameOver". Null is not one.
	 */
	public static boolean isGameEnding(String levelName) {
		return "GameWon".equals(levelName) || "GameOver".equals(levelName);
	}

	/**
	 * Reads a level written by writeXml. A missing attribute keeps its default. Throws
	 * IllegalArgumentException for a null node or one without a name.
	 */
	public static Level fromXml(Node levelNode) {
		if (levelNode == null) {
			throw new IllegalArgumentException("no level node");
		}

		NamedNodeMap attrs = levelNode.getAttributes();
		String levelName = StorageReader.getStringAttribute(attrs, "name", null);
		if (levelName == null || levelName.length() == 0) {
			throw new IllegalArgumentException("level without a name");
		}

		Level level = new Level(levelName);
		level.completions = StorageReader.getIntAttribute(attrs, "completions", level.completions);
		level.stars = StorageReader.getIntAttribute(attrs, "stars", level.stars);
		level.trophy = StorageReader.getBooleanAttribute(attrs, "trophy", level.trophy);
		level.skipped = StorageReader.getBooleanAttribute(attrs, "skipped", level.skipped);
		level.accessCount = StorageReader.getIntAttribute(attrs, "accessCount", level.accessCount);
		level.bestTime = StorageReader.getIntAttribute(attrs, "bestTime", level.bestTime);
		level.firstTime = StorageReader.getIntAttribute(attrs, "firstTime", level.firstTime);
		level.activeTime = StorageReader.getIntAttribute(attrs, "activeTime", level.activeTime);
		level.totalTime = StorageReader.getIntAttribute(attrs, "totalTime", level.totalTime);
		level.productiveClicks = StorageReader.getIntAttribute(attrs, "productiveClicks", level.productiveClicks);
		level.totalClicks = StorageReader.getIntAttribute(attrs, "totalClicks", level.totalClicks);

		NodeList children = levelNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			NamedNodeMap tagAttrs = child.getAttributes();
			String tagName = StorageReader.getStringAttribute(tagAttrs, "name", null);
			if (tagName == null) {
				continue;
			}
			if (child.getNodeName().equals("int")) {
				level.putIntTag(tagName, StorageReader.getIntAttribute(tagAttrs, "value", 0));
			} else if (child.getNodeName().equals("long")) {
				level.putLongTag(tagName, StorageReader.getLongAttribute(tagAttrs, "value", 0L));
			}
		}

		return level;
	}

	public void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "level");
		serializer.attribute(null, "name", name);
		serializer.attribute(null, "completions", Integer.toString(completions));
		serializer.attribute(null, "stars", Integer.toString(stars));
		serializer.attribute(null, "trophy", Boolean.toString(trophy));
		serializer.attribute(null, "skipped", Boolean.toString(skipped));
		serializer.attribute(null, "accessCount", Integer.toString(accessCount));
		serializer.attribute(null, "bestTime", Integer.toString(bestTime));
		serializer.attribute(null, "firstTime", Integer.toString(firstTime));
		serializer.attribute(null, "activeTime", Integer.toString(activeTime));
		serializer.attribute(null, "totalTime", Integer.toString(totalTime));
		serializer.attribute(null, "productiveClicks", Integer.toString(productiveClicks));
		serializer.attribute(null, "totalClicks", Integer.toString(totalClicks));
		for (Iterator i = intTags.keySet().iterator(); i.hasNext();) {
			String tagName = (String)i.next();
			serializer.startTag(null, "int");
			serializer.attribute(null, "name", tagName);
			serializer.attribute(null, "value", intTags.get(tagName).toString());
			serializer.endTag(null, "int");
		}

		for (Iterator i = longTags.keySet().iterator(); i.hasNext();) {
			String tagName = (String)i.next();
			serializer.startTag(null, "long");
			serializer.attribute(null, "name", tagName);
			serializer.attribute(null, "value", longTags.get(tagName).toString());
			serializer.endTag(null, "long");
		}

		serializer.endTag(null, "level");
	}

	public int getIntTag(String tagName, int def) {
		Integer value = (Integer)intTags.get(tagName);
		return value == null ? def : value.intValue();
	}

	public void putIntTag(String tagName, int value) {
		intTags.put(tagName, Integer.valueOf(value));
	}

	public long getLongTag(String tagName, long def) {
		Long value = (Long)longTags.get(tagName);
		return value == null ? def : value.longValue();
	}

	public void putLongTag(String tagName, long value) {
		longTags.put(tagName, Long.valueOf(value));
	}

	@Override
	public String getKey() {
		return name;
	}

	/**
	 * Returns a new record that keeps the best of both: stars never drop and a trophy stays,
	 * completions and the counters take the larger value, bestTime the smaller non-zero one and
	 * firstTime this record's unless it has none. Still skipped only while never completed.
	 * Tags are united; on a tag both hold, this record's value wins.
	 */
	@Override
	public Object mergeWith(Object otherLevel) {
		Level other = (Level)otherLevel;
		Level merged = new Level(name);
		merged.stars = Math.max(stars, other.stars);
		merged.trophy = trophy || other.trophy;
		merged.completions = Math.max(completions, other.completions);
		merged.skipped = (skipped || other.skipped) && merged.completions == 0;
		merged.accessCount = Math.max(accessCount, other.accessCount);
		merged.activeTime = Math.max(activeTime, other.activeTime);
		merged.totalTime = Math.max(totalTime, other.totalTime);
		merged.productiveClicks = Math.max(productiveClicks, other.productiveClicks);
		merged.totalClicks = Math.max(totalClicks, other.totalClicks);
		if (bestTime == 0 || (other.bestTime != 0 && other.bestTime < bestTime)) {
			merged.bestTime = other.bestTime;
		} else {
			merged.bestTime = bestTime;
		}
		merged.firstTime = firstTime != 0 ? firstTime : other.firstTime;
		merged.intTags.putAll(other.intTags);
		merged.intTags.putAll(intTags);
		merged.longTags.putAll(other.longTags);
		merged.longTags.putAll(longTags);
		return merged;
	}
}
