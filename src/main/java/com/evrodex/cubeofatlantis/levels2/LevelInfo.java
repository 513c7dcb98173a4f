package com.evrodex.cubeofatlantis.levels2;

import android.graphics.Point;

import com.evrodex.cubeofatlantis.data.Edition;

import java.util.ArrayList;
import java.util.List;

public class LevelInfo {

	public String name;
	public Point size;
	public String file;
	public int difficulty;
	public boolean locked;
	public String[] tags;
	private List editions;

	/**
	 * available adds FREE and premium adds FULL. Both may apply, and with neither, hasEdition is
	 * false for every edition. size is wide by tall.
	 */
	public LevelInfo(String name, boolean available, boolean premium, String file, int difficulty, boolean freeLevel, String[] tags, int wide, int tall) {
		this.name = name;
		this.file = file;
		this.tags = tags;
		size = new Point(wide, tall);
		this.difficulty = difficulty;
		locked = freeLevel;
		editions = new ArrayList();
		if (available) {
			editions.add(Edition.FREE);
		}
		if (premium) {
			editions.add(Edition.FULL);
		}
	}

	public boolean hasEdition(Edition edition) {
		return editions.contains(edition);
	}
}
