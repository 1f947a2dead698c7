/*
 * Tween Engine accessor for a Table with two types: ALPHA tweens the alpha of the table's color as
 * one value, and SCALE tweens the X and Y scales as two.
 */
package com.garlanor.crazidiamond.Accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class TableAccessor implements TweenAccessor<Table> {
    public static final int SCALE = 1;
    public static final int ALPHA = 0;


    @Override
    public int getValues(Table table, int i, float[] floats) {
        // One value unless a case changes it: ALPHA keeps 1, SCALE sets 2, and an unknown type
        // returns -1.
        int returnValue = 1;
        switch (i){
            case ALPHA:{
                floats[0] = table.getColor().a;

                break;
            }

            case SCALE:{
                floats[0] = table.getScaleX();
                floats[1] = table.getScaleY();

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
    public void setValues(Table table, int i, float[] floats) {
        switch (i) {
            case ALPHA:{
                // Keeps the current red, green and blue and replaces only alpha, so the tween
                // fades the table without tinting it.
                table.setColor(table.getColor().r, table.getColor().g, table.getColor().b, floats[0]);
                break;
            }
            case SCALE:{
                table.setScale(floats[0], floats[1]);
                break;
            }
            default:
                assert (false);
        }

    }
}
