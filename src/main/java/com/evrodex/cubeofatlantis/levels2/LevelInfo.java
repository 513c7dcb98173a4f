package com.evrodex.cubeofatlantis.levels2;

import android.graphics.Point;

import com.evrodex.cubeofatlantis.data.Edition;

import java.util.ArrayList;
import java.util.List;

public class LevelInfo {

	public String name;
	public Point mapPosition;
	public String title;
	public int par;
	public boolean bonus;
	public String[] nextLevels;
	private List editions;

	/**
	 * inFree adds FREE and inFull adds FULL. Both may apply, and with neither, hasEdition is
	 * false for every edition.
	 */
	public LevelInfo(String name, boolean inFree, boolean inFull, String title, int par, boolean bonus, String[] nextLevels, int mapX, int mapY) {
		this.name = name;
		this.title = title;
		this.nextLevels = nextLevels;
		mapPosition = new Point(mapX, mapY);
		this.par = par;
		this.bonus = bonus;
		editions = new ArrayList();
		if (inFree) {
			editions.add(Edition.FREE);
		}
		if (inFull) {
			editions.add(Edition.FULL);
		}
	}

	public boolean hasEdition(Edition edition) {
		return editions.contains(edition);
	}
}
