/*
 * Tween Engine accessor for a VerticalGroup. SCALE tweens the X and Y scales together, and
 * SLIDE_LEFT tweens only the group's X position, so a slide moves it horizontally.
 */
package com.garlanor.crazidiamond.Accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

public class VerticalGroupAccessor implements TweenAccessor<VerticalGroup> {
    public static final int SLIDE_LEFT = 1;
    public static final int SCALE = 0;

    @Override
    public int getValues(VerticalGroup target, int tweenType, float[] returnValues) {
        // SLIDE_LEFT keeps this default of one value; SCALE reports two and an unknown type -1,
        // which the assert also flags when assertions are enabled.
        int returnVal = 1;
        switch (tweenType) {
            case SCALE:{
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                returnVal = 2;
                break;
            }
            case SLIDE_LEFT:{
                returnValues[0] = target.getX();
                break;
            }
            default:
                assert false;
                returnVal = -1;
        }
        return returnVal;
    }

    @Override
    public void setValues(VerticalGroup target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case SCALE:{
                target.setScale(newValues[0], newValues[1]);
                break;
            }
            case SLIDE_LEFT:{
                // Only X changes; Y stays where the layout put it.
                target.setX(newValues[0]);
                break;
            }
            default:
                assert false;
        }
    }
}
