/*
 * Runnable that advances the Braille level by one step each time it runs.
 */
package com.evrodex.cubeofatlantis.levels;

class BrailleRefreshTask
implements Runnable
{

	final Braille braille;

	BrailleRefreshTask(Braille braille1)
	{
		braille = braille1;
	}

	@Override
	public void run()
	{
		braille.advanceStep();
	}
}
