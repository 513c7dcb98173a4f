/*
 * Handles a change to a boolean preference. It writes the visualsound_enable flag and the summary
 * of the preference passed to the constructor, and then accepts the change.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.SharedPreferences;
import android.preference.Preference;

class VisualSoundPreferenceListener implements
Preference.OnPreferenceChangeListener {

  final SettingsActivity activity;
  private final SharedPreferences.Editor editor;
  private final Preference preference;
  
	VisualSoundPreferenceListener(SettingsActivity activity, SharedPreferences.Editor editor, Preference preference) {
		this.activity = activity;
		this.editor = editor;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference soundPreference, Object newValue) {
		// A false new value forces visualsound_enable to true, and a true value sets it to false.
		// newValue must be a Boolean, or the cast throws.
		if (!((Boolean) newValue).booleanValue()) {
			editor.putBoolean("visualsound_enable", true);
			preference.setSummary("(forced ON when sound is disabled)");
		} else {
			editor.putBoolean("visualsound_enable", false);
			preference.setSummary("Use flashes of light with sound");
		}
		// commit writes the flag synchronously. Returning true lets the changed preference store
		// its new value too.
		editor.commit();
		return true;
	}

}
