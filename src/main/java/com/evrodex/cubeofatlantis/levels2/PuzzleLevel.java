/*
 * Base class for levels played on a SwitchGrid, where a switch state is 0 when off and a colour
 * number when on. The constructor either creates a grid and registers it with the game, or reuses
 * and resets the model it is given, and then places the grid at z = -7. The switch helpers read
 * and write states by index.
 */
package com.evrodex.cubeofatlantis.levels2;

import com.evrodex.math.Vector3;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;
import com.evrodex.render.TexturedMesh;
import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.SwitchGrid;
import com.evrodex.cubeofatlantis.data.OptionsManager;

public abstract class PuzzleLevel
extends Level {

	public SwitchGrid puzzle;

	public PuzzleLevel(LevelController game, Model model, com.evrodex.cubeofatlantis.data.Level levelEntry) {
		super(game, model, levelEntry);

		// With no model, a hidden grid is created and registered with the game. A given model
		// must be a SwitchGrid and is reused after reset.
		if (model == null) {
			puzzle = new SwitchGrid();
			puzzle.loaded = false;
			game.setModel(puzzle);
		} else {
			puzzle = (SwitchGrid)model;
			puzzle.reset();
		}

		puzzle.setPosition(new Vector3(0.0F, 0.0F, -7F));
	}

	@Override
	public void touchStart(float x, float y, float z) {
	}

	public boolean isSwitchOff(int switchIndex) {
		return puzzle.getSwitchState(switchIndex) == 0;
	}

	public boolean isSwitchOff(TexturedMesh entity) {
		return puzzle.getSwitchState(puzzle.indexOf(entity)) == 0;
	}

	@Override
	public void touchMove(float x, float y, float z) {
	}

	@Override
	public void touchEnd(float x, float y, float z) {
	}

	/**
	 * Checks indices 0 to meshes.length - 1, so a grid with no meshes counts as all on.
	 */
	public boolean allSwitchesOn() {
		boolean allOn = true;
		for (int i = 0; i < puzzle.meshes.length; i++) {
			if (isSwitchOff(i)) {
				allOn = false;
			}
		}

		return allOn;
	}

	public boolean isSwitchOn(int switchIndex) {
		return puzzle.getSwitchState(switchIndex) != 0;
	}

	public void setSwitchOn(int switchIndex) {
		// The user's colour string is trimmed and parsed, and any value outside 1 to 4 becomes 4;
		// for example "7" gives 4. A non-numeric string makes parseInt throw
		// NumberFormatException.
		int colorChoice = Integer.parseInt(OptionsManager.getCurrentUser().color.trim());
		if (colorChoice < 1 || colorChoice > 4)
			colorChoice = 4;
		puzzle.setSwitchState(switchIndex, colorChoice);
	}

	@Override
	public boolean isTimed() {
		return true;
	}

	public void setSwitchOff(int switchIndex) {
		puzzle.setSwitchState(switchIndex, 0);
	}

	/**
	 * Returns the new state as 1 for on and 0 for off.
	 */
	public int toggleSwitch(int switchIndex) {
		if (isSwitchOff(switchIndex)) {
			setSwitchOn(switchIndex);
			return 1;
		} else {
			setSwitchOff(switchIndex);
			return 0;
		}
	}

	@Override
	public void onTouchDown(float x, float y, Mesh touchedEntity) {
		super.onTouchDown(x, y, touchedEntity);
	}

	@Override
	public void onTileTouched(Mesh touchedEntity) {
	}

}
