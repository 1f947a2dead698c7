/*
 * Builds one obstacle column: a top and a bottom pillar sprite, each with a static Box2D box, plus
 * a static body in the gap between them. The top pillar's y is chosen at random, and the bottom
 * pillar is placed exactly PILLAR_GAP below it. The three bodies carry the user-data strings
 * "pillar" and "gem" so that contacts can tell them apart. reposition moves the column to a new x
 * with a new random height, then destroys and rebuilds all three bodies. update only places and
 * draws the sprites.
 */
package com.garlanor.crazidiamond.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class Pillar extends Sprite {
    public static final int PILLAR_WIDTH = 52;
    /**
     * START_PILLAR is not read anywhere in this class.
     */
    private static final int START_PILLAR = 20;
    public static final int PILLAR_GAP = 225;
    public static final int LOWEST_OPENING = 350;
    public static final int PILLAR_SPACING = 350;
    /**
     * Bound for Random.nextInt, so the random offset is between 0 and 219.
     */
    private static final int FLUCTUATION = 220;
    public static final int LEFT_START = 500;
    public static final int PILLAR_COUNT = 4;

    private Texture pillarTopTex, pillarBottomTex;
    private final World world;
    private SpriteBatch batch;
    private Sprite pillarTopSpr, pillarBottomSpr;
    private Random random;
    private Vector2 pillarTopPos;
    private Vector2 pillarBottomPos;
    private Body gemBody;

    Body pillarTopBody;
    Body pillarBottomBody;
    BodyDef pillarTopBodyDef = new BodyDef();
    BodyDef pillarBottomBodyDef = new BodyDef();
    /**
     * Both pillar bodies share this shape and fixture definition. setAsBox overwrites the shape
     * just before each createFixture, which copies it. The shape stays alive until dispose.
     */
    PolygonShape rectangleShape = new PolygonShape();
    FixtureDef rectangleFixtureDef = new FixtureDef();

    public Pillar(SpriteBatch batch, float x_offset, World world) {
        this.world = world;
        this.batch = batch;
        random = new Random();

        pillarTopTex = new Texture(Gdx.files.internal("pillartop.png"));
        pillarBottomTex = new Texture(Gdx.files.internal("pillarbottom.png"));
        pillarTopTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pillarBottomTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        pillarTopSpr = new Sprite(pillarTopTex);
        pillarBottomSpr = new Sprite(pillarBottomTex);

        // Bottom-left corner of the top pillar. With a random value of 100, y = 100 + 225 + 350 =
        // 675.
        pillarTopPos = new Vector2(x_offset + LEFT_START, random.nextInt(FLUCTUATION) + PILLAR_GAP + LOWEST_OPENING);
        // The top edge of the bottom pillar is top y minus PILLAR_GAP. With top y at 675, the
        // opening runs from 450 to 675.
        pillarBottomPos = new Vector2(x_offset + LEFT_START, pillarTopPos.y - PILLAR_GAP - pillarBottomTex.getHeight());

        createTopBoxBody();
        createBottomBoxBody();
        createHiddenGem();
    }

    private void createHiddenGem() {
        FixtureDef gemFixtureDef = new FixtureDef();
        BodyDef gemBodyDef = new BodyDef();
        gemBodyDef.type = BodyDef.BodyType.StaticBody;
        // Centred on the column's x. Its y is the midpoint between the bottom edge of the bottom
        // pillar and the top edge of the top pillar.
        gemBodyDef.position.set(pillarBottomPos.x + pillarBottomSpr.getWidth() / 2, (pillarBottomPos.y + pillarTopPos.y + pillarTopSpr.getHeight()) / 2);

        gemBody = world.createBody(gemBodyDef);
        gemBody.setUserData("gem");
        PolygonShape gemShape = new PolygonShape();
        // A half-height of 112 makes the box 224 tall, one less than PILLAR_GAP.
        gemShape.setAsBox(pillarBottomTex.getWidth() / 2, 112);

        gemFixtureDef.shape = gemShape;
        gemBody.createFixture(gemFixtureDef);
        gemShape.dispose();
    }

    private void createBottomBoxBody() {
        pillarBottomBodyDef.type = BodyDef.BodyType.StaticBody;
        // Box2D positions are body centres, but the sprite positions are bottom-left corners, so
        // half the sprite size is added.
        pillarBottomBodyDef.position.set(pillarBottomPos.x + pillarBottomSpr.getWidth() / 2, pillarBottomPos.y + pillarBottomSpr.getHeight() / 2);

        pillarBottomBody = world.createBody(pillarBottomBodyDef);
        rectangleShape.setAsBox(pillarBottomSpr.getWidth() / 2, pillarBottomSpr.getHeight() / 2);

        rectangleFixtureDef.shape = rectangleShape;

        pillarBottomBody.createFixture(rectangleFixtureDef);
        pillarBottomBody.setUserData("pillar");
    }

    private void createTopBoxBody() {
        pillarTopBodyDef.type = BodyDef.BodyType.StaticBody;
        pillarTopBodyDef.position.set(pillarTopPos.x + pillarTopSpr.getWidth() / 2, pillarTopPos.y + pillarTopSpr.getHeight() / 2);

        pillarTopBody = world.createBody(pillarTopBodyDef);
        rectangleShape.setAsBox(pillarTopSpr.getWidth() / 2, pillarTopSpr.getHeight() / 2);

        rectangleFixtureDef.shape = rectangleShape;
        pillarTopBody.setUserData("pillar");

        pillarTopBody.createFixture(rectangleFixtureDef);
    }

    public void update() {
        pillarTopSpr.setPosition(pillarTopPos.x, pillarTopPos.y);
        pillarBottomSpr.setPosition(pillarBottomPos.x, pillarBottomPos.y);
        pillarTopSpr.draw(batch);
        pillarBottomSpr.draw(batch);
    }

    public void reposition(int x_offset) {
        // The x_offset is used as given, without LEFT_START, so the caller must pass the absolute
        // x.
        pillarTopPos.set(x_offset, random.nextInt(FLUCTUATION) + PILLAR_GAP + LOWEST_OPENING);
        pillarBottomPos.set(x_offset, pillarTopPos.y - PILLAR_GAP - pillarBottomSpr.getHeight());
        // The old bodies must be destroyed before new ones are built. Otherwise each reposition
        // would leave three stale colliders in the world.
        world.destroyBody(pillarTopBody);
        world.destroyBody(pillarBottomBody);
        world.destroyBody(gemBody);
        createBottomBoxBody();
        createTopBoxBody();
        createHiddenGem();
    }

    public float getPositionX() {
        return pillarBottomPos.x;
    }

    @Override
    public float getWidth() {
        return pillarTopSpr.getWidth();
    }

    public void dispose() {
        pillarBottomTex.dispose();
        pillarTopTex.dispose();
        rectangleShape.dispose();
        world.destroyBody(gemBody);
        world.destroyBody(pillarTopBody);
        world.destroyBody(pillarBottomBody);
    }
}
