package com.evrodex.cubeofatlantis.levels;

import android.content.Intent;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.ui.CreditsActivityOver;
import com.evrodex.render.Model;

/**
 * End level with no puzzle. Resuming it unlocks the first level and shows the game-over credits.
 */
public class GameOver extends PuzzleLevel {

	/**
	 * Construct a new level using the given model for the cube and puzzle pieces
	 * @param game the controller running the level
	 * @param cubeModel the model of the cube
	 * @param info the level's information
	 */
	public GameOver(final LevelController game, final Model cubeModel, final Level info) {
		super(game, cubeModel, info);
	}
    
    @Override
    public void pause() {
    	
    	super.pause();

    }
    
    /**
     * Unlocks the first level, pauses the game and shows the credits
     */
    @Override
    public void resume() {
    	super.resume();

    	// Runs on every resume, not only the first.
    	OptionsManager.getCurrentUser().setCurrentLevel("InTheBeginning");
    		
		// The game is paused before the credits activity starts on top of it.
		game.pause();
		
		Intent intent = new Intent(this.game.context, CreditsActivityOver.class);
		game.context.startActivity(intent);
    }
}
