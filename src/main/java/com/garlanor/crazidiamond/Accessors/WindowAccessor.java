/*
 * Tween Engine accessor for a Window. SCALE tweens the X and Y scales about a fixed origin point.
 * FADE tweens the alpha of a background drawable that UtilsManager builds anew on each write.
 * getValues prepares the state a tween starts from: it sets the origin for SCALE, and for FADE it
 * sets the background and reports 0.
 */
package com.garlanor.crazidiamond.Accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.garlanor.crazidiamond.utils.UtilsManager;

public class WindowAccessor implements TweenAccessor<Window> {
    public static final int SCALE = 1;
    public static final int FADE = 2;
    public static final int ALPHA = 3;

    @Override
    public int getValues(Window window, int i, float[] floats) {
        int returnValue = 1;
        switch (i){
            case SCALE:{
                // The same origin is set here and in setValues, so every scale step is anchored at
                // one point, whichever method runs first.
                window.setOrigin(288f, 512f);
                floats[0] = window.getScaleX();
                floats[1] = window.getScaleY();
                returnValue = 2;
                break;
            }
            case FADE:{
                // The fade starts from the transparent background that this branch sets.
                window.setBackground(UtilsManager.getTextureRegionDrawable(new Color(255, 255, 255, 0)));
                floats[0] = 0f;
                break;
            }

            default:
                assert (false);
                returnValue = -1;
        }
        return returnValue;
    }

    @Override
    public void setValues(Window window, int i, float[] floats) {
        switch (i) {
            case SCALE:{
                window.setOrigin(288f, 512f);
                window.setScale(floats[0], floats[1]);
                break;
            }
            case FADE:{
                // floats[0] becomes the background's alpha, so the tween fades it in from the 0
                // that getValues reported.
                window.setBackground(UtilsManager.getTextureRegionDrawable(new Color(255, 255, 255, floats[0])));
                break;
            }
            default:
                assert (false);
        }

    }
}
