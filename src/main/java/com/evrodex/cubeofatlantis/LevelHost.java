package com.evrodex.cubeofatlantis;

/**
 * What LevelController asks of the screen that hosts it.
 */
public interface LevelHost {
    void onStarsEarned(int stars);

    void onTrophyEarned(boolean trophy);

    /**
     * Moves the backdrop to the given depth; refresh() puts it back.
     */
    void setVolume(float depth);

    void refresh();

    void vibrate(long duration);

    void vibrate(long[] pattern, int repeatIndex);

    void notifyItemCollected();

    void showDeadEnd();

    void showLevelMap(String selectedLevel);

    void onLevelStartSupported();

    void onLevelStarting();

    void pauseGame();

    void resumeGame();
}
