/*
 * Lets the Universal Tween Engine read and write an Image's scale or rotation. getValues fills the
 * tween's float buffer with the current values and returns how many it used. setValues writes the
 * interpolated values back. For scale, both methods set the origin to the image's center, so the
 * image grows and shrinks about its middle.
 */
package com.garlanor.crazidiamond.Accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ImageAccessor implements TweenAccessor<Image> {
    public static final int SCALE    = 1;
    public static final int ROTATION = 2;

    @Override
    public int getValues(Image image, int i, float[] floats) {
        // One value is the default, and ROTATION keeps it; SCALE sets two and an unknown type
        // returns -1.
        int returnValue = 1;
        switch (i){
            case SCALE:{
                image.setOrigin(Align.center);
                floats[0] = image.getScaleX();
                floats[1] = image.getScaleY();
                returnValue =2;
                break;
            }

            case ROTATION:{

                floats[0] = image.getRotation();

                break;
            }
            default:
                assert false;
                returnValue = -1;
        }
        return returnValue;
    }

    @Override
    public void setValues(Image image, int i, float[] floats) {
        switch (i){
            case SCALE:{
                image.setOrigin(Align.center);
                image.setScale(floats[0], floats[1]);
                break;
            }
            case ROTATION:{
                image.setRotation(floats[0]);
                break;
            }
            default:
                assert false;
        }
    }
}
