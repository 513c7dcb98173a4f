/*
 * Runs a level that is answered by sound at the microphone rather than by touch. sampleVolume
 * records one buffer and stores its mean absolute amplitude in currentLevel, and tickNote reads
 * that value on a self-rescheduling tick, counting loud polls on the facing face in stepCount.
 * Each count plays a rising tone until the sixth, which goes to handleGuess to toggle that face's
 * switch and, once all are on, release the recorder and complete. resume must build the recorder
 * before the first tick and the delayed checkTask, and pause and the solving path both remove the
 * two tasks and release it.
 */
package com.evrodex.cubeofatlantis.levels;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.log.Logger;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class WindsOfChange extends PuzzleLevel
{
	/* ------------------------------------------------------------
	 * CONSTANTS
	 */
	
	private final int pollIntervalMs = 450;
	/**
	 * Delay before checkTask first runs after resume, while the tick chain starts at once.
	 */
	private final int startDelayMs = 400;
	
	/* ------------------------------------------------------------
	 * MEMBERS
	 */
	
	// Sampling members
	Thread recordingThread = null;
	public int bufferSize;
	public int halfBufferSize;
	public int samplesRead;
	public int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public AudioRecord recorder;
	/**
	 * Static, so one buffer is shared by all instances; every resume replaces it with one sized to
	 * the recorder's minimum buffer.
	 */
	public static short[] audioBuffer;

	private Runnable noteTask = null;
	
	/**
	 * Taken from the controller's mainHandler, so noteTask and checkTask both run on that
	 * handler's thread.
	 */
	Handler handler;
	Runnable checkTask = null;
	
	// Game state members
	private boolean scorable = true;
	
	// Sound generation members
	private int highestGuess = 6;
	/**
	 * Mean absolute amplitude that a poll must strictly exceed to count as loud.
	 */
	private float silenceThreshold = 2000;
	private float currentLevel = 0;
	private float baseVolume = 0.3f;
	private float pitch = 1.0f;
	/**
	 * Loud polls counted in a row on the same face; it is reset by a quiet poll, a face change or
	 * a tile touch.
	 */
	private int stepCount = 0;
	private int noteIndex = 0;
	/**
	 * Face of the last tone played; a different facing face on the next loud poll restarts the
	 * count.
	 */
	private int previousNote = 0;
	
	/* ------------------------------------------------------------
	 * LIFECYCLE
	 */
	
	public WindsOfChange(LevelController controller, Model model, Level level)
	{
		super(controller, model, level);
		addHints();
		handler = controller.mainHandler;
		noteTask = createNoteTask();
		checkTask = createSamplingTask();
	}

	private void addHints()
	{
		LevelOption volumeWarning =
				new LevelOption("Volume", "Try turning up your volume for this level");
		volumeWarning.setCondition(new WindsLowHealthCountAbove10Condition(this));
		hints.add(volumeWarning);
		
		LevelOption futileWarning =
				new LevelOption("Futile", "Well it seems touching the cube is futile.  What else can you try?");
		futileWarning.setCondition(new WindsCountOrDistanceAbove60Condition(this));
		hints.add(futileWarning);
		
		LevelOption lowHint =
				new LevelOption("Elements", "Earth, Fire, Air, Water... the cube will respond to the right one if it's strong enough");
		lowHint.setCondition(new WindsCountAbove120Condition(this));
		hints.add(lowHint);

		LevelOption choiceHint =
				new LevelOption("Dust", "This is an ancient artifact.  It's probably really dusty");
		choiceHint.setCondition(new WindsCountAbove180Condition(this));
		hints.add(choiceHint);
		
		LevelOption bigHint =
				new LevelOption("Gale Force", "The title of this level is a big hint");
		bigHint.setCondition(new WindsCountAbove195Condition(this));
		hints.add(bigHint);

		LevelOption reallyBigHint =
				new LevelOption("Aim", "Aim for the microphone");
		reallyBigHint.setCondition(new WindsCountAbove240Condition(this));
		hints.add(reallyBigHint);
	}

	private Runnable createNoteTask()
	{
		return new WindsUpdateTask(this);
	}
	
	private Runnable createSamplingTask()
	{
		return new WindsPollingTask(this);
	}
	
	/**
	 * Each loud poll counts up on the facing dimension, and the sixth in a row submits that
	 * dimension as a guess instead of playing a tone. This reschedules itself until the level is
	 * complete, so polling lasts until then or until its callbacks are removed.
	 */
	public void tickNote()
	{
		// The stepCount < 6 test stops a guess repeating: after one the count stays at 6 until a
		// quiet poll or a touch resets it.
		if ( currentLevel > silenceThreshold && stepCount < 6 )
		{
			noteIndex = puzzle.indexOf(puzzle.facingMesh());
			if ( noteIndex != previousNote )
				stepCount = 0;
			// Example: face 2 on its fourth loud poll (stepCount 3) gives 0.6 + 0.3 + 0.2 = 1.1.
			pitch = 0.6f + stepCount / 10.0f + 0.1f * noteIndex;
			
			stepCount++;
			// On the guess branch previousNote is not updated, unlike the tone branch.
			if ( stepCount == 6 )
			{
				handleGuess(noteIndex);
			}
			else
			{
				playTone();
				previousNote = noteIndex;
			}
		}
		else
		{
			stepCount = 0;
		}
		
		// Rescheduling stops once completed; handleGuess also removes any pending tick when it
		// solves the level.
		if ( !completed )
			handler.postDelayed(noteTask, pollIntervalMs);
	}
	
	/* ------------------------------------------------------------
	 * FUNCTIONALITY
	 */

	@Override
	public void onTileTouched(Mesh mesh)
	{
		// A touch can only turn the touched face off, and it restarts the loud-poll count.
		setSwitchOff(puzzle.indexOf(mesh));
		playSound(R.raw.wooosh);
		stepCount = 0;
	}

	@Override
	public boolean isHintAvailable()
	{
		return this.getActiveSeconds(false) > 180 || this.getClicks(false) > 120;
	}

	/* ------------------------------------------------------------
	 * LIFECYCLE
	 */

	@Override
	public void pause()
	{
		super.pause();
		// Both pending tasks are removed so that no poll uses the recorder while paused, and the
		// microphone is freed until resume builds a new recorder.
		handler.removeCallbacks(noteTask);
		handler.removeCallbacks(checkTask);
		recorder.release();
	}
	
	@Override
	public void resume()
	{
		super.resume();
		// tickNote reposts itself, so a tick still pending here would otherwise run beside the new
		// chain and double the polling rate.
		handler.removeCallbacks(noteTask);
		// 8000 Hz, mono, 16-bit PCM; the same rate, format and buffer size are passed to the
		// AudioRecord below.
		bufferSize = AudioRecord.getMinBufferSize(8000, channelConfig, audioFormat);
		audioBuffer = new short[bufferSize];
		halfBufferSize = bufferSize / 2;
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, channelConfig, audioFormat, bufferSize);
		// Starts the tick chain now, before checkTask is first posted startDelayMs later.
		tickNote();
		handler.postDelayed(checkTask, startDelayMs);
	}
	
	@Override
	public void onLevelExit()
	{
		super.onLevelExit();
	}
	
	/* ------------------------------------------------------------
	 * PROPERTIES
	 */
	
	@Override
	public int getStarRating()
	{
		// Counts wooosh plays, which come from tile touches and wrong guesses: none gives 3 stars,
		// one or two give 2, three or more give 1.
		return (getSoundCount(R.raw.wooosh) <= 0) ? 3 : (getSoundCount(R.raw.wooosh) <= 2) ? 2 : 1;
	}
	
	@Override
	public boolean isSolved()
	{
		return scorable;
	}
	
	/* ------------------------------------------------------------
	 * HELPERS
	 */
	
	public void handleGuess(int guess)
	{
		// Assume failure
		int sound = R.raw.wooosh;
		
		// Check the current dimension
		if ( isSwitchOff(guess) )
		{
			sound = R.raw.ding;

			// Advance the guessed dimension
			setSwitchOn(guess);
			
			// Stop scoring once the guess exceeds the best so far
			if ( guess > highestGuess )
			{
				scorable = false;
				highestGuess = guess;
			}
		}
		else
		{
			// Guessing a face that is already on turns it back off and keeps the wooosh default.
			setSwitchOff(guess);
		}

		// Check for success
		boolean solved = allSwitchesOn();
		// Solving replaces the ding or wooosh, so only the solve sound plays.
		if ( solved )
		{
			sound = R.raw.solve;
		}
		
		// Play the specified sound (if any)
		if ( sound > 0 )
		{
			playSound(sound);
		}

		// Complete the level
		if ( solved )
		{
			// Both tasks are removed and the microphone freed before complete, matching pause, so
			// no tick reaches the released recorder.
			handler.removeCallbacks(noteTask);
			handler.removeCallbacks(checkTask);
			recorder.release();
			complete();
		}
	}
	
	public void sampleVolume()
	{
		// Stays 0 if recording throws, so the failure reads as silence.
		float newLevel = 0;
		
		// Get a new value
		try
		{
			// Each sample starts the recorder, reads up to bufferSize samples into audioBuffer and
			// stops it again.
			recorder.startRecording();
			samplesRead = recorder.read(audioBuffer, 0, bufferSize);
			recorder.stop();
			
			int sum = 0;
			// Example: samples 1000 and -3000 sum to 4000, giving 4000 / 2 = 2000, which does not
			// pass the strict 2000 threshold.
			for ( int i = 0; i < samplesRead; i++ )
			{
				sum += Math.abs(audioBuffer[i]);
			}
			// With zero samples the float division would give NaN; a negative error count skips
			// the loop and gives zero.
			if ( samplesRead != 0 )
				newLevel = (float) sum / samplesRead;
		}
		catch ( Throwable e )
		{
			// Any failure is logged and stored as silence, so the next tick resets stepCount.
			newLevel = 0;
			Logger.log("WindsOfChange", "Recording Failed: " + e.getMessage());
		}
		
		// Store the sample
		currentLevel = newLevel;
	}

	public void playTone()
	{
		// Clamps pitch to the range 0.6 to 1.9 before playing at baseVolume; a computed 2.0 plays
		// at 1.9.
		if ( pitch < 0.6f )
			pitch = 0.6f;
		if ( pitch > 1.9f )
			pitch = 1.9f;
		game.startSoundEffect(R.raw.a220pluck32, baseVolume, 0, pitch);
	}
}
