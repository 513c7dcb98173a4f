/*
 * Runnable that moves DanceSteps to its next index, revealing the next step, or clearing the board
 * and finishing once six are reached.
 */
package com.evrodex.cubeofatlantis.levels;

class DanceStepsAdvanceTask implements Runnable
{
	final DanceSteps danceSteps;

	DanceStepsAdvanceTask(DanceSteps dancesteps1)
	{
		danceSteps = dancesteps1;
	}

	@Override
	public void run()
	{
		// The increment comes before the check, so a run starting at index 5 reaches 6 and
		// finishes instead of revealing.
		danceSteps.currentIndex++;
		if ( danceSteps.currentIndex == 6 )
		{
			danceSteps.board.clear();
			danceSteps.finish();
		}
		else
		{
			danceSteps.revealNext();
		}
	}
}
