/*
 * Eager singleton that loads two short sound effects when the class is first used and plays them
 * at a shared volume. muteSound switches that volume between 0 and 1. This only affects later play
 * calls, not sounds already playing.
 */
package com.garlanor.crazidiamond.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
    public static SoundManager instance = new SoundManager();
    private float volume = 1f;
    private Sound touchSound, gameOverSound;
    /**
     * The play IDs are stored but not read anywhere in this class.
     */
    private long touchSoundId, gameOverSoundId;

    private SoundManager() {
        touchSound = Gdx.audio.newSound(Gdx.files.internal("sounds/touch_sound.wav"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("sounds/game_over.wav"));
    }

    public void playGameOverSound() {
        gameOverSoundId = gameOverSound.play(volume);
    }

    public void playTouchSound() {
        touchSoundId = touchSound.play(volume);
    }

    public void muteSound(boolean value) {
        if (value) {
            volume = 0f;
        } else {
            volume = 1f;
        }
    }
}
