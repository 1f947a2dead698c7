/*
 * Keeps a single, eagerly created set of play backgrounds: two images loaded when the class is
 * first used, with one picked at random as the current background. update adds up frame time and,
 * every 10 seconds, picks a background at random again. Callers read the result through
 * getCurrentBackground.
 */
package com.garlanor.crazidiamond.utils;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Random;

public class BackgroundManager {
    /**
     * Built when the class initialises. Because the images are loaded as GL textures, the first
     * access must happen once the graphics context exists.
     */
    public static final BackgroundManager instance = new BackgroundManager();
    private Random random;
    private ArrayList<String> backgroundsPath;
    private ArrayList<TextureRegionDrawable> backgrounds;
    private TextureRegionDrawable currentBackground;
    private float elapsedTime;

    private BackgroundManager() {
        elapsedTime = 0;
        random = new Random();
        backgroundsPath = new ArrayList<String>();
        backgrounds = new ArrayList<TextureRegionDrawable>();
        backgroundsPath.add("play_bg_1.png");
        backgroundsPath.add("play_bg_2.png");

        for (int i = 0; i < backgroundsPath.size(); i++) {
            backgrounds.add(UtilsManager.getImage(backgroundsPath.get(i)));
        }

        currentBackground = backgrounds.get(random.nextInt(backgrounds.size()));
    }

    public TextureRegionDrawable getCurrentBackground() {
        return currentBackground;
    }

    public void update(float delta) {
        elapsedTime += delta;
        if (elapsedTime >= 10) {
            // The choice is uniform over all backgrounds, so the same one can be picked again.
            // Resetting to 0 instead of subtracting 10 drops any extra time above 10.
            currentBackground = backgrounds.get(random.nextInt(backgrounds.size()));
            elapsedTime = 0;
        }
    }
}
