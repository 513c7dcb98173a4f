package com.evrodex.cubeofatlantis.ui.dialogs;

/**
 * Callbacks from the game surface (resumed, updated) and from the level title animation (start,
 * end).
 */
public interface DialogActions {
	void onSurfaceResumed();
	void onTitleAnimationStart();
	void onTitleAnimationEnd();
	void onSurfaceUpdated();
}
