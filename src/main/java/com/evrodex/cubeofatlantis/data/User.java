/*
 * Holds one player's profile: settings, per-level progress records and an edition-to-code map.
 * fromNode and parse read it from a DOM user element, save writes the same attribute names back
 * through an XmlSerializer, and merge combines two copies for the Mergeable storage layer. The
 * current level is private and normalized in several places: a game-ending level becomes
 * "InTheBeginning" on parse and save, null becomes "", and validateCurrentLevel checks it against
 * LevelCatalog. Score and count queries walk the levels list and skip any level LevelCatalog
 * reports as unavailable.
 */
package com.evrodex.cubeofatlantis.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

import com.evrodex.cubeofatlantis.levels2.LevelCatalog;
import com.evrodex.log.Logger;
import com.evrodex.storage.ListMerger;
import com.evrodex.storage.Mergeable;
import com.evrodex.storage.StorageReader;

public class User 
implements Mergeable, Serializable {

	/**
	 * Serves as the merge key through getKey and is the field isDebugUser compares.
	 */
	public String name;
	/**
	 * parse adds one for each newly added level that is flagged skipped; Level.complete subtracts
	 * one when such a level is first completed.
	 */
	public int completedLevels;
	public boolean visitedLevelMap;
	/**
	 * Raw list of data Level records; parse and selectLevel add a record only when no entry with
	 * the same name is present.
	 */
	public List levels;
	/**
	 * Maps an Edition to its code string, one entry per edition.
	 */
	public Hashtable versions;
	public int score;
	/**
	 * Read through getCurrentLevel, which returns "" instead of null.
	 */
	private String currentLevel;
	public String lastLevelPlayed;
	public int mode;
	public boolean showDisclaimer;
	public String color;
	public boolean sound;
	public boolean visualSound;
	public boolean hints;
	public int minBrightness;

	/**
	 * These values are what parse keeps when an attribute is missing, because parse passes each
	 * current field as its default; score stays at the int default 0.
	 */
	public User(String userName) {
		completedLevels = 0;
		visitedLevelMap = false;
		levels = new ArrayList();
		versions = new Hashtable();
		name = userName;
		currentLevel = "InTheBeginning";
		lastLevelPlayed = "";
		mode = 1;
		showDisclaimer = true;
		color = "1";
		sound = true;
		visualSound = false;
		hints = true;
		minBrightness = 70;
	}

	/**
	 * Returns null for a null node; otherwise the placeholder name survives only if the node has
	 * no name attribute.
	 */
	public static User fromNode(Node userNode) {
		User user = null;

		if (userNode != null) {
			user = new User("Unknown User");
			user.parse(userNode);
		}

		return user;
	}

	/**
	 * Calling this on an existing user overrides only the attributes present in the node; it
	 * returns this so it can be chained.
	 */
	public Object parse(Node userNode) {
		if (userNode != null) {
			NamedNodeMap userAttrs = userNode.getAttributes();
			name = StorageReader.getStringAttribute(userAttrs, "name", name);
			currentLevel = StorageReader.getStringAttribute(userAttrs, "levelCurrent", currentLevel);
			if (Level.isGameEnding(currentLevel)) {
				 currentLevel = "InTheBeginning";
			}
			lastLevelPlayed = StorageReader.getStringAttribute(userAttrs, "levelLastPlayed", lastLevelPlayed);
			score = StorageReader.getIntAttribute(userAttrs, "score", score);
			mode = StorageReader.getIntAttribute(userAttrs, "mode", mode);
			showDisclaimer = StorageReader.getBooleanAttribute(userAttrs, "showDisclaimer", showDisclaimer);
			hints = StorageReader.getBooleanAttribute(userAttrs, "hints", hints);
			sound = StorageReader.getBooleanAttribute(userAttrs, "sound", sound);
			visualSound = StorageReader.getBooleanAttribute(userAttrs, "visualsound", visualSound);
			color = StorageReader.getStringAttribute(userAttrs, "color", color);
			minBrightness = StorageReader.getIntAttribute(userAttrs, "minbrightness", minBrightness);
			visitedLevelMap = StorageReader.getBooleanAttribute(userAttrs, "visitedLevelMap", visitedLevelMap);
			if (userNode.getNodeType() == Node.ELEMENT_NODE) {
				Element userElem = (Element)userNode;
				// getElementsByTagName matches level elements at any depth below the user element,
				// in document order.
				NodeList levelNodes = userElem.getElementsByTagName("level");
				for (int i = 0; i < levelNodes.getLength(); i++) {
					try {
						Level level = Level.fromXml(levelNodes.item(i));
						boolean found = false;
						// The first record with a given name wins; later duplicates are dropped
						// and do not add to completedLevels.
						for (Iterator j = levels.iterator(); j.hasNext();) {
							Level curLevel = (Level)j.next();
							if (curLevel.name.equals(level.name)) {
								 found = true;
							}
						}

  					  	if (!found) {
						    levels.add(level);
						  	if (level.skipped) {
						   		completedLevels++;
						  	}
					    }
				  	} catch (IllegalArgumentException ex) {
						Logger.log("User", "Illegal arg: " + ex.getMessage());
				   	}
				}

				NodeList versionNodes = userElem.getElementsByTagName("version");
				for (int i = 0; i < versionNodes.getLength(); i++) {
					Node versionNode = versionNodes.item(i);
					NamedNodeMap versionAttrs = versionNode.getAttributes();
					// A version element with no type is ignored entirely; one with no code is
					// stored with "".
					String typeCode = StorageReader.getStringAttribute(versionAttrs, "type", null);
				  	if (typeCode != null) {
						try {
							Edition typeValue = Edition.valueOf(typeCode);
							versions.put(typeValue, StorageReader.getStringAttribute(versionAttrs, "code", ""));
						 } catch (Exception ex) {
							Logger.log("User", "Invalid version: " + ex.getMessage());
					   	}
					}
				}

			}
		}

		return this;
	}

	@Override
	public String getKey() {
		return name;
	}

	/**
	 * Sets both the current and last-played names, appends the level if no entry with its name
	 * exists, and increments accessCount on the level passed in. A null level clears only the
	 * current level and leaves lastLevelPlayed unchanged.
	 */
	public void selectLevel(Level level) {
		if (level != null) {
			currentLevel = level.name;
			lastLevelPlayed = level.name;
			int i;
			for (i = 0; i < levels.size(); i++) {
				if (((Level)levels.get(i)).name.equals(level.name)) {
					break;
				}
			}

			// The loop reaches size only when no name matched.
			if (i == levels.size()) {
				levels.add(level);
			}
			level.accessCount++;
		} else {
			currentLevel = "";
		}
	}

	public void setCurrentLevel(String currentName) {
		if (currentName == null) {
		currentLevel = "";
		} else {
			currentLevel = currentName;
		}
	}

	/**
	 * Writes the user attributes first, then one version child per edition, then each level
	 * through its writeXml. XmlSerializer requires attributes to follow startTag before any child
	 * tag, so this order cannot be changed. Saving also rewrites a game-ending currentLevel in the
	 * object itself.
	 */
	public void save(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "user");
		serializer.attribute(null, "name", name);
		if (Level.isGameEnding(currentLevel)) {
		 	currentLevel = "InTheBeginning";
		}
		serializer.attribute(null, "levelCurrent", currentLevel);
		serializer.attribute(null, "levelLastPlayed", lastLevelPlayed);
		serializer.attribute(null, "mode", Integer.toString(mode));
		serializer.attribute(null, "score", Integer.toString(score));
		serializer.attribute(null, "showDisclaimer", Boolean.toString(showDisclaimer));
		serializer.attribute(null, "hints", Boolean.toString(hints));
		serializer.attribute(null, "sound", Boolean.toString(sound));
		serializer.attribute(null, "visualsound", Boolean.toString(visualSound));
		serializer.attribute(null, "color", color);
		serializer.attribute(null, "minbrightness", Integer.toString(minBrightness));
		serializer.attribute(null, "visitedLevelMap", Boolean.toString(visitedLevelMap));
		for (Iterator i = versions.keySet().iterator(); i.hasNext();) {
			Edition edition = (Edition)i.next();
			serializer.startTag(null, "version");
			serializer.attribute(null, "type", edition.toString());
			serializer.attribute(null, "code", (String)versions.get(edition));
			serializer.endTag(null, "version");
		}

		for (int i = 0; i < levels.size(); i++) {
			Level level = (Level)levels.get(i);
			level.writeXml(serializer);
		}

		serializer.endTag(null, "user");
	}

	public Level findLevel(String levelName) {
		for (Iterator i = levels.iterator(); i.hasNext();) {
			Level level = (Level)i.next();
			if (level.name.equals(levelName)) {
				return level;
			}
		}

		return null;
	}

	@Override
	public Object mergeWith(Object otherUser) {
		return merge(otherUser);
	}

	/**
	 * Scalar settings, score and completedLevels come from this user. showDisclaimer and visualSound are on if either side
	 * has them; sound, hints and visitedLevelMap only if both do.
	 */
	public User merge(Object newUserObj) {
		User newUser = (User)newUserObj;
		// The result is a new User; neither input is changed.
		User merged = new User(name);
		merged.currentLevel = currentLevel;
		merged.lastLevelPlayed = lastLevelPlayed;
		merged.score = score;
		merged.completedLevels = completedLevels;
		merged.mode = mode;
		merged.showDisclaimer = showDisclaimer || newUser.showDisclaimer;
		merged.color = color;
		merged.minBrightness = minBrightness;
		merged.sound = sound && newUser.sound;
		merged.visualSound = visualSound || newUser.visualSound;
		merged.hints = hints && newUser.hints;
		merged.visitedLevelMap = visitedLevelMap && newUser.visitedLevelMap;
		// Combining the two level lists is left to ListMerger.
		merged.levels = ListMerger.merge(Level.class, levels, newUser.levels);
		// The other user's versions are copied first and this user's second, so when both hold the
		// same edition this user's code replaces the other one.
		for (Iterator i = newUser.versions.keySet().iterator(); i.hasNext();) {
			Edition edition = (Edition)i.next();
			merged.versions.put(edition, newUser.versions.get(edition));
		}
		for (Iterator i = versions.keySet().iterator(); i.hasNext();) {
			Edition edition = (Edition)i.next();
			merged.versions.put(edition, versions.get(edition));
		}
		return merged;
	}

	public boolean isDebugUser() {
		return name.equals("MonkeyDebug");
	}

	/**
	 * Scans the levels until it has seen both an available level and the start level. A current
	 * level the catalog does not report as available becomes "", and if either level was missing
	 * (including an empty list) the current level is forced to the start level.
	 */
	public void validateCurrentLevel() {
		boolean available = false;
		boolean initial = false;

		Level l;
		for (Iterator i = levels.iterator(); i.hasNext(); ) {
			l = (Level)i.next();

			if (!available && LevelCatalog.isAvailable(l.name)) {
				available = true;
			}

			if (!initial && l.name.equals("InTheBeginning")) {
				initial = true;
			}

			if (available && initial) {
				break;
			}
		}
			
		if (!LevelCatalog.isAvailable(currentLevel)) {
			currentLevel = "";
		}

		if (!available || !initial) {
			currentLevel = "InTheBeginning";
		} 
	}

	/**
	 * Compares the available stars total with the catalog's par for the named level.
	 */
	public boolean hasEnoughScore(String levelName) {
		return getTotalScore() >= LevelCatalog.getPar(levelName);
	}

	public String getCurrentLevel() {
		return currentLevel == null ? "" : currentLevel;
	}

	/**
	 * The local score hides the field. Example: levels with 2 and 3 stars where only the first is
	 * available give 2.
	 */
	public int getTotalScore() {
		int score = 0;
		int count = levels.size();
		for (int i = 0; i < count; i++) {
			Level l = (Level)levels.get(i);
			// The compound assignment inside the conditional adds the stars, and the result is
			// assigned to score again.
			score = LevelCatalog.isAvailable(l.name) ? (score += l.stars) : score;
		}
		return score;
	}

	/**
	 * Counts available levels whose trophy flag is set.
	 */
	public int countSolved() {
		int count = 0;
		int len = levels.size();
		for (int i = 0; i < len; i++) {
			Level l = (Level)levels.get(i);
			count = LevelCatalog.isAvailable(l.name) && l.trophy ? count + 1 : count;
		}
		return count;
	}

	/**
	 * Counts available levels with at least one completion.
	 */
	public int countPlayed() {
		int played = 0;
		for (Iterator i = levels.iterator(); i.hasNext();) {
			Level l = (Level)i.next();
			if (LevelCatalog.isAvailable(l.name) && l.completions > 0) {
				played++;
			}
		}
		return played;
	}

}
