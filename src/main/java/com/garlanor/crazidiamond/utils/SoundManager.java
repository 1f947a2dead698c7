package com.garlanor.crazidiamond.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Singleton built on first use. Both sounds load then, so the audio system must already be up.
 */
public class SoundManager {
    public static SoundManager instance = new SoundManager();
    private float VOLUME = 1f;
    private Sound touchSound, gameOverSound;
    private long touchSoundId, gameOverSoundId;

    private SoundManager() {
        touchSound = Gdx.audio.newSound(Gdx.files.internal("sounds/touch_sound.wav"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("sounds/game_over.wav"));
    }

    public void playGameOverSound() {
        gameOverSoundId = gameOverSound.play(VOLUME);
    }

    public void playTouchSound() {
        touchSoundId = touchSound.play(VOLUME);
    }

    /**
     * Volume is read on each play call, so muting only affects sounds started afterwards.
     */
    public void muteSound(boolean value) {
        if (value) {
            VOLUME = 0f;
        } else {
            VOLUME = 1f;
        }
    }
}
