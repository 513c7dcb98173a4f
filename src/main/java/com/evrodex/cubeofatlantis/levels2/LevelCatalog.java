/*
 * Keeps a static table of level metadata keyed by level name and answers title, par, bonus,
 * successor and map-position queries from it, returning fixed defaults for names it does not hold.
 * registerLevels fills the table and must run before the other lookups; until it does, every level
 * reads as unavailable. Availability combines the table with the edition from OptionsManager, and
 * countReachableLevels walks successor lists from the first level through getNextLevels.
 * createLevel separately builds a level object by reflection from its name.
 */
package com.evrodex.cubeofatlantis.levels2;

import android.graphics.Point;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.reflect.Reflector;
import com.evrodex.log.Logger;
import com.evrodex.render.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class LevelCatalog {
	/**
	 * LevelInfo entries keyed by their name, filled only by registerLevels.
	 */
	private static final Hashtable levels = new Hashtable();
	/**
	 * Cached result of countReachableLevels; 0 means not yet computed.
	 */
	private static int levelCount = 0;

	/**
	 * The class name is formed by prefixing com.evrodex.cubeofatlantis.levels. to name, so name
	 * must match a class in that package exactly, e.g. Glue; the controller, model and level entry
	 * are passed along with their declared types.
	 */
	public static Level createLevel(String name, LevelController levelController, Model model, com.evrodex.cubeofatlantis.data.Level levelEntry) {
		Level level = null;
		try{
			level = (Level)Reflector.createOrInvoke("com.evrodex.cubeofatlantis.levels."+name, "",new Object[] {levelController, model, levelEntry}, new Class[] {LevelController.class, Model.class, com.evrodex.cubeofatlantis.data.Level.class});
		}catch(Exception e){
            // On any exception the failure is logged and printed and null is returned, so callers
            // must check the result.
            Logger.log("LevelUtils", "createLevel: " + e.getMessage());
			e.printStackTrace();
		}
		return level;
	}

	public static void registerLevels(){
		// Each entry's name serves as its table key and as the class name for createLevel. Names
		// in the successor arrays refer to other entries, and a successor that is not in the table
		// reads as unavailable, so getNextLevels drops it.
		LevelInfo[] infos = new LevelInfo[] {
				new LevelInfo("Addendum",true,true,"Addendum",  0,false, new String[] {"GlancingBlow"},567,713),
				new LevelInfo("AheadOfTheCurve",false,true,"Ahead of the Curve",  0, false,new String[] {"Portal"},1020,544),
				new LevelInfo("AimlessWandering",false,true,"Aimless Wandering", 0, true,new String[] {"BlackHole"},1480,794),
				new LevelInfo("Alternate",true,true,"Alternate", 0, false,new String[] {"RestingPlace"},299,1071),
				new LevelInfo("AskForDirections",false,true,"Ask For Directions", 0,false, new String[] {"Dimension"},1050,408),
				new LevelInfo("CatchAndRelease",false,true,"Catch and Release", 0, false,new String[] {"Screwdriver"},1043,294),
				new LevelInfo("BlackHole",false,true,"Black Hole", 0, true,new String[] {"SecondGeneration"},1438,861),
				new LevelInfo("Braille",false,true,"Braille", 0, false,new String[] {},646,868),
				new LevelInfo("ClosingTime",false,true,"Closing Time", 0,false, new String[] {},1632,471),
				new LevelInfo("CountMeIn",true,true,"Count Me In", 0,true, new String[] {"Nebula","StayWithMe"},1126,665),
				new LevelInfo("DanceSteps",true,true,"Dance Steps", 0, false,new String[] {"Addendum"},635,664),
				new LevelInfo("Depreciation",false,true,"Depreciation", 0, false,new String[] {"GrowingPains"},1337,721),
				new LevelInfo("Dimension",false,true,"Dimension", 0, false,new String[] {"Immovable"},968,413),
				new LevelInfo("Disco",false,true,"Disco", 67,true, new String[] {"Epoch"},876,248),
				new LevelInfo("DistantVoices",false,true,"Distant Voices", 0, false,new String[] {"Particle"},1429,519),
				new LevelInfo("DrippingFaucet",true,true,"Dripping Faucet", 0,false, new String[] {"Braille"},665,786),
				new LevelInfo("DrippingFaucet2",false,true,"Leaky Faucet", 0, false,new String[] {},1420,260),
				new LevelInfo("Epoch",false,true,"Epoch", 0, false,new String[] {"SecondDerivative"},795,214),
				new LevelInfo("Favoritas",false,true,"Favoritas", 0,false, new String[] {},1632,395),
				new LevelInfo("FleetingSecret",false,true,"Fleeting Secret", 0,true, new String[] {"DrippingFaucet2"},1331,282),
				new LevelInfo("Forbidden",true,true,"Forbidden", 0, true,new String[] {"Influence"},360,926),
				new LevelInfo("ForeignLanguage",true,true,"Foreign Language", 0, false,new String[] {"Tonal","Glue"},795,697),
				new LevelInfo("GameOver",true,false,"Path Ends Here", 0, false,new String[] {"InTheBeginning"},126,1084),
				new LevelInfo("GameWon",false,true,"Burried Treasure", 0,false, new String[] {},402,125),
				new LevelInfo("GlancingBlow",true,true,"Glancing Blow", 0,false, new String[] {"RatsAndCheese"},486,731),
				new LevelInfo("Glue",true,true,"Glue", 12,true, new String[] {"DrippingFaucet"},730,743),
				new LevelInfo("GrowingPains",false,true,"Growing Pains", 0, false,new String[] {"Secret","AimlessWandering"},1426,727),
				new LevelInfo("Immovable",false,true,"Immovable", 0, true,new String[] {},885,439),
				new LevelInfo("Influence",true,true,"Influence", 0,false, new String[] {"Alternate"},308,990),
				new LevelInfo("InTheBeginning",true,true,"In the Beginning", 0,false, new String[] {"Depreciation","SortOf"},1261,679),
				new LevelInfo("LightTheWay",false,true,"Light the Way", 0, true,new String[] {"DistantVoices"},1486,588),
				new LevelInfo("Nebula",true,true,"Nebula", 0,false, new String[] {"AheadOfTheCurve"},1100,583),
				new LevelInfo("Nokabe",false,true,"Nokabe", 0,false, new String[] {},589,319),
				new LevelInfo("OilCrisis",false,true,"Oil Crisis", 0,true, new String[] {"Popcorn"},1292,428),
				new LevelInfo("OnTheMoney",false,true,"On The Money", 0,false, new String[] {"Static"},1196,323),
				new LevelInfo("Opposites",false,true,"Opposites", 0,false, new String[] {},1627,151),
				new LevelInfo("Overlap",false,true,"Overlap", 0,false, new String[] {},1642,1010),
				new LevelInfo("Particle",false,true,"Particle", 0, true,new String[] {"OilCrisis"},1377,449),
				new LevelInfo("Polaris",false,true,"Polaris", 43,false, new String[] {},1630,312),
				new LevelInfo("Popcorn",false,true,"Popcorn", 0,true, new String[] {"OnTheMoney","FleetingSecret"},1278,348),
				new LevelInfo("Portal",false,true,"Portal", 12,false,new String[] {"Immovable"},953,493),
				new LevelInfo("Rainbow",true,true,"Rainbow", 0, true,new String[] {"WildEnergy"},958,678),
				new LevelInfo("RatsAndCheese",true,true,"Rats and Cheese", 22,false, new String[] {"Unanimous"},442,801),
				new LevelInfo("RestingPlace",true,true,"Resting Place", 0, false,new String[] {"GameOver"},214,1074),
				new LevelInfo("RightPlaceRightTime",false,true,"Right Place Right Time", 75, true,new String[] {"WindsOfChange"},536,219),
				new LevelInfo("Screwdriver",false,true,"Screwdriver", 0, false,new String[] {"Disco"},959,281),
				new LevelInfo("SecondDerivative",false,true,"Second Derivative", 0, false,new String[] {"SnackTime"},707,227),
				new LevelInfo("SecondGeneration",false,true,"Second Generation", 0, true,new String[] {},1473,938),
				new LevelInfo("Secret",false,true,"Secret", 23, true,new String[] {"LightTheWay"},1497,674),
				new LevelInfo("SnackTime",false,true,"Snack Time", 0, false,new String[] {"RightPlaceRightTime","Nokabe"},625,248),
				new LevelInfo("SortOf",true,true,"Sort Of", 0, false,new String[] {"CountMeIn"},1192,719),
				new LevelInfo("Static",false,true,"Static", 60, false,new String[] {"AskForDirections","CatchAndRelease"},1110,342),
				new LevelInfo("StayWithMe",true,true,"Stay With Me", 0,true, new String[] {"Rainbow"},1041,658),
				new LevelInfo("SteadyAsSheGoes",false,true,"Steady As She Goes", 0,true, new String[] {},1630,242),
				new LevelInfo("Tonal",true,true,"Tonal", 0, false,new String[] {"DanceSteps"},718,654),
				new LevelInfo("Unanimous",true,true,"Unanimous", 0, true,new String[] {"Forbidden"},375,848),
				new LevelInfo("WildEnergy",true,true,"Wild Energy", 0, true,new String[] {"ForeignLanguage"},881,700),
				new LevelInfo("WindsOfChange",false,true,"Winds of Change", 0, true,new String[] {"GameWon"},459,187),
				new LevelInfo("_CombinationTrainer",false,true,"Vortex", 0,false, new String[] {},1641,950),
				new LevelInfo("_OrientationTrainer",false,true,"Dizzy", 0,false, new String[] {},1642,1067),
		};

		// Hashtable.put replaces any entry with the same name, so a second call still leaves one
		// entry per name.
		for (LevelInfo info : infos) levels.put(info.name, info);
	}

	public static boolean isAvailable(String levelName) {
		// Null and empty names are rejected before the table lookup, since Hashtable.get throws
		// NullPointerException on a null key.
		if (levelName == null) return false;
		if (levelName.length() == 0) return false;

		// The edition is fetched on every call, so this result follows edition changes, unlike the
		// cached count.
		Boolean result = isUnlockedFor(levelName, OptionsManager.getEdition(null));
		return (result == null ? false : result);
	}

	public static boolean isUnlockedFor(String levelName, Edition edition) {
		// An unregistered name, including any name looked up before registerLevels runs, is never
		// unlocked.
		LevelInfo info = (LevelInfo)levels.get(levelName);
		if (info == null) return false;

		return info.hasEdition(edition);
	}

	/**
	 * The walk starts at InTheBeginning and follows getNextLevels, which already drops
	 * unavailable names. Game-ending levels are neither counted nor expanded. The result is cached
	 * after the first nonzero count, so later edition changes are not reflected. A zero result is
	 * recomputed on every call.
	 */
	public static int countReachableLevels() {
		if (levelCount == 0) {
			// breadth-first walk from the first level, counting each available level once
			List reachedLevels = new ArrayList();
			// reachedLevels holds each counted name once, and pendingLevels works as a FIFO queue:
			// names are taken from index 0 and appended at the end.
			List pendingLevels = new ArrayList();
			pendingLevels.add("InTheBeginning");
			while (pendingLevels.size() > 0) {
				String levelName = (String)pendingLevels.get(0);
				pendingLevels.remove(0);
				if (com.evrodex.cubeofatlantis.data.Level.isGameEnding(levelName)) continue;
				if (!isAvailable(levelName)) continue;

				// Linear search over reachedLevels. A level can be queued several times by
				// different predecessors, but it is counted and expanded only on its first visit;
				// for example, both Dimension and Portal list Immovable.
				boolean alreadyPresent = false;
				for (Object reachedLevel : reachedLevels) {
					String other = (String)reachedLevel;
					if (levelName.equals(other)) {
						alreadyPresent = true;
						break;
					}
				}

				// From InTheBeginning the queue gains Depreciation and SortOf, which then add
				// GrowingPains and CountMeIn, and so on outward.
				if (!alreadyPresent) {
					reachedLevels.add(levelName);
					ArrayList nextLevels = getNextLevels(levelName);
					for (Object nextLevel : nextLevels) {
						pendingLevels.add(nextLevel);
					}
				}
			}

			// The count includes InTheBeginning itself when it is available.
			levelCount = reachedLevels.size();
		}
		return levelCount;
	}

	public static String getTitle(String levelName) {
		LevelInfo info = (LevelInfo)levels.get(levelName);
		// Unknown names get a placeholder title instead of null.
		return (info == null ? "<Invalid level>" : info.title);
	}

	public static int getPar(String levelName) {
		LevelInfo info = (LevelInfo)levels.get(levelName);
		// Unknown names give a par of 0.
		return (info == null ? 0 : info.par);
	}

	public static boolean isBonus(String levelName) {
		LevelInfo info = (LevelInfo)levels.get(levelName);
		// Unknown names are never bonus levels.
		return (info == null ? false : info.bonus);
	}

	/**
	 * Returns a new modifiable list on each call, in the registered order and with names that fail
	 * isAvailable removed; unknown names give an empty list.
	 */
	public static ArrayList getNextLevels(String levelName) {
		LevelInfo info = (LevelInfo)levels.get(levelName);
		if (info == null) {
			return new ArrayList();
		} else {
			// Copies the array into a new list so the removals below leave the stored names
			// untouched.
			ArrayList nextLevels = new ArrayList(Arrays.asList(info.nextLevels));

			// The loop walks from the end, so remove(i) only shifts entries that have already been
			// checked; a forward loop would skip the element after each removal.
			for (int i = nextLevels.size() - 1; i >= 0; --i) {
				if (!isAvailable((String)nextLevels.get(i)))
					nextLevels.remove(i);
			}

			return nextLevels;
		}
	}

	public static Point getMapPosition(String levelName) {
		LevelInfo info = (LevelInfo)levels.get(levelName);
		// Known names return the stored Point object itself, so changing it changes what later
		// calls see; unknown names get a fresh (0, 0).
		return (info == null ? new Point(0,0) : info.mapPosition);
	}
}
