/*
 * Tween Engine accessor that animates a Label through one SCALE type, reading and writing the X
 * and Y scales as two values.
 */
package com.garlanor.crazidiamond.Accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelAccessor implements TweenAccessor<Label> {
    public static final int SCALE = 1;


    @Override
    public int getValues(Label label, int i, float[] floats) {
        int returnValue;
        switch (i){
            case SCALE:{
                floats[0] = label.getScaleX();
                floats[1] = label.getScaleY();

                returnValue = 2;

                break;
            }

            default:
                assert (false);
                returnValue = -1;
        }
        return returnValue;
    }

    @Override
    public void setValues(Label label, int i, float[] floats) {
        switch (i){
            case SCALE:{
                // Writes the two tweened values as the font scale, which resizes the text the
                // label renders.
                label.setFontScale(floats[0], floats[1]);
                break;
            }
            default:
                assert (false);
        }
    }
}
