/*
 * Static wrapper around one libGDX Preferences store holding the top score and the volume flag;
 * each setter flushes at once so the value persists.
 */
package com.garlanor.crazidiamond;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Holds High Score and UI Volume Flag
 */
public class PrefrenceManager {

    private static final Preferences preferences;

    static {
        preferences = Gdx.app.getPreferences("game-preference");
    }

    public static void addTopScore(int score) {
        preferences.putInteger("score", score);
        preferences.flush();
    }

    public static void toggleVolume(boolean value) {
        preferences.putBoolean("volume_flag", value);
        preferences.flush();
    }

    public static boolean isVolumeOn() {
        return preferences.getBoolean("volume_flag");
    }

    public static int getTopScore() {
        return preferences.getInteger("score");
    }
}
