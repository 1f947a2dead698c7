/*
 * Static helpers that build scene2d drawables and fonts: a solid 1x1 colour, a rounded rectangle
 * drawn on a pixmap, an internal image with linear filtering, and a FreeType font at a chosen
 * size. Every call creates a new texture or font, and nothing here keeps or disposes it.
 */
package com.garlanor.crazidiamond.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class UtilsManager {
    public static TextureRegionDrawable getTextureRegionDrawable(Color color) {
        Pixmap singlePixelPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        singlePixelPixmap.setColor(color);
        singlePixelPixmap.fill();
        // The arguments turn off mipmaps, keep the pixmap instead of disposing it, and mark the
        // texture as managed so it can be rebuilt after a context loss.
        PixmapTextureData textureData = new PixmapTextureData(singlePixelPixmap, Pixmap.Format.RGBA8888, false, false, true);
        Texture singlePixelTexture = new Texture(textureData);
        // Nearest filtering keeps the colour flat when this single texel is stretched.
        singlePixelTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        TextureRegion textureRegion = new TextureRegion(singlePixelTexture);

        return new TextureRegionDrawable(textureRegion);
    }

    public static TextureRegionDrawable createPixmapRoundCornerRect(Color color, int width, int height, int radius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        // One circle of the given radius is centred radius pixels in from each corner. The two
        // rectangles that follow form a cross covering the rest. For 100x40 with radius 10, the
        // bands are the full width at y 10 to 30 and x 10 to 90 at full height.
        pixmap.fillCircle(radius, radius, radius);
        pixmap.fillCircle(width - radius, radius, radius);
        pixmap.fillCircle(width - radius, height - radius, radius);
        pixmap.fillCircle(radius, height - radius, radius);
        pixmap.fillRectangle(0, radius, width, height - radius * 2);
        pixmap.fillRectangle(radius, 0, width - radius * 2, height);
        Texture pixmaptex = new Texture(pixmap);
        pixmaptex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The texture has already uploaded the pixels, so the pixmap can be freed here.
        pixmap.dispose();
        TextureRegion pixmapTexRegion = new TextureRegion(pixmaptex);

        return new TextureRegionDrawable(pixmapTexRegion);
    }

    public static BitmapFont generateFont(int fontSize, Color color, boolean bold) {
        FreeTypeFontGenerator generator = null;
        try {
            if (bold) {
                generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/OpenSans-Bold.ttf"));
            } else {
                generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/OpenSans-Regular.ttf"));
            }

            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

            parameter.color = color;
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            parameter.size = fontSize;

            // The returned font keeps its own glyph textures, so the finally block can dispose the
            // generator right after generation.
            return generator.generateFont(parameter);
        } finally {
            generator.dispose();
        }
    }

    public static TextureRegionDrawable getImage(String path) {
        // Loads from internal assets, and each call creates a new texture even for the same path.
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion textureRegion = new TextureRegion(texture);

        return new TextureRegionDrawable(textureRegion);
    }
}
