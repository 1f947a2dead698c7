/*
 * Drives the player sprite and keeps a Box2D dynamic body aligned with it. Each frame, update
 * raises speed, reads taps once 0.45 seconds have passed since creation, moves or wraps the
 * position, and applies the fall and spin effects before drawing. The Vector2 position is the
 * source of truth, and applyMovement moves the body to it with setTransform on every call. Calling
 * fallen starts the fall, isOutOfScreen reports when the sprite has dropped below the screen, and
 * reposition places the character at the pillar column given by Hud.score.
 */
package com.garlanor.crazidiamond.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.screens.Hud;
import com.garlanor.crazidiamond.utils.SoundManager;

public class Character extends Sprite {
    public enum State {IDLE, SPINNING}

    public State currentState = State.IDLE;

    private OrthographicCamera camera;
    private boolean isUpward;
    public boolean touched;
    /**
     * Degrees. The rendered rotation is always initialAngle minus 40, so the starting value of 40
     * shows as no rotation.
     */
    private float initialAngle;
    private float changeAngle;
    private boolean falling;

    private float speed;
    private World world;

    private float handleInputTime;
    private Viewport viewport;
    private Texture characterTexture;
    private Sprite characterSprite;
    private Vector2 position;
    /**
     * Only the y component is used, and it holds the running vertical coordinate that gets copied
     * into position.y rather than a rate.
     */
    private Vector2 velocity;
    private final BodyDef bodyDef;
    private Body body;
    private SpriteBatch batch;

    public Character(SpriteBatch batch, Viewport viewport, World world) {
        isUpward = false;
        touched = false;
        initialAngle = 40;
        changeAngle = 2;
        falling = false;
        speed = 500;

        this.world = world;

        handleInputTime = 0;
        this.viewport = viewport;

        // The texture size, not the sprite size, sets the physics box and the draw offset below,
        // so a different image changes both.
        characterTexture = new Texture("rect.png");
        characterTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        characterSprite = new Sprite(characterTexture);

        position = new Vector2(0, viewport.getWorldHeight() / 2);
        velocity = new Vector2(0, viewport.getWorldHeight() / 2);

        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.angle = initialAngle;
        bodyDef.position.set(position.x - characterSprite.getWidth() / 2, (position.y - characterSprite.getHeight() / 2));

        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // Half-extents are 5 units under half the texture size, so the collision box is 10 units
        // narrower and shorter than the image.
        shape.setAsBox((characterTexture.getWidth() / 2) - 5, (characterTexture.getHeight() / 2) - 5);

        fixtureDef.shape = shape;

        body.createFixture(fixtureDef);
        // createFixture has already copied the shape, so it can be disposed at once.
        shape.dispose();

        this.batch = batch;
        Gdx.app.log("ViewPort Y", String.valueOf(viewport.getScreenY()));
        Gdx.app.log("ViewPort Height", String.valueOf(viewport.getWorldHeight()));
    }

    public Sprite getCharacterSprite() {
        return characterSprite;
    }

    public boolean getTouched() {
        return touched;
    }

    public void setSpin() {
        currentState = State.SPINNING;
    }

    /**
     * Each call adds changeAngle (2) to the angle. When the angle passes 360 it resets to 40. The
     * sequence is 40, 42, ..., 360, 362, then back to 40, so the shown rotation runs from 0 up to
     * 322 degrees.
     */
    public void spin(float delta) {
        float startTime = 0f;
        float spinDuration = 4f;
        if (startTime + delta < spinDuration) {
            if (initialAngle > 360) {
                initialAngle = 40;
            } else {
                initialAngle += changeAngle;
            }
            bodyDef.angle = initialAngle;
            characterSprite.setRotation(initialAngle - 40);
        }
    }

    public void update(float delta) {
        // The check happens before the increase, so speed can pass 600 slightly: at 599.9 with a
        // delta of 0.016, it becomes 600.62.
        if (speed < 600) {
            speed += 45 * delta;
        }
        handleInputTime += delta;
        // handleInputTime is never reset, so this gate only ignores taps during the first 0.45
        // seconds of the character's life.
        if (handleInputTime > 0.45f) {
            handleInput();
        }
        applyMovement(delta);

        if (falling) {
            velocity.y -= speed * delta;
            position.y = velocity.y;
            // Rotation is a fixed 20 degrees per frame, not scaled by delta, so the tumble is
            // faster at higher frame rates.
            characterSprite.rotate(-20);
        }

        if (currentState == State.SPINNING) {
            spin(delta);
        }
        // The offset is a full texture width and height, not half, so the drawn image sits below
        // and to the left of position.
        characterSprite.setPosition(position.x - characterTexture.getWidth(), position.y - characterTexture.getHeight());
        characterSprite.draw(batch);
    }

    /**
     * The camera is only stored. falling stops input and normal movement, and update makes the
     * character drop.
     */
    public void fallen(OrthographicCamera camera) {
        this.camera = camera;
        falling = true;
    }

    public void reposition() {
        isUpward = false;
        falling = false;
        bodyDef.angle = initialAngle;
        characterSprite.setRotation(initialAngle - 40);

        // Expand target position after each pillar
        int targetPosition = (Hud.score * (Pillar.PILLAR_SPACING + Pillar.PILLAR_WIDTH)) - Pillar.LEFT_START;
        position.set(targetPosition, viewport.getWorldHeight() / 2);
        // velocity.y must be reset together with position.y, because movement copies velocity.y
        // back into position.y.
        velocity.set(0, viewport.getWorldHeight() / 2);
    }

    public boolean isFalling() {
        return falling;
    }

    public boolean isOutOfScreen() {
        boolean outOfScreen = false;
        if (getPosition().y + characterTexture.getHeight() < 0) {
            // Clearing touched here means that, after a reset, the character stays still until the
            // next tap.
            touched = false;
            outOfScreen = true;
        }
        return outOfScreen;
    }

    private void applyMovement(float delta) {
        if (!falling) {
            // Vertical wrap, used only while not falling. Leaving above the top sends the sprite
            // to screenY minus 100. Dropping to -100 or lower sends it to the world height.
            if (position.y > viewport.getWorldHeight() + characterSprite.getHeight()) {
                velocity.y = viewport.getScreenY() - 100;
            } else if (position.y <= -100) {
                velocity.y = viewport.getWorldHeight();
                Gdx.app.log("Position Y ", String.valueOf(position.y));
            }

            if (touched) {
                if (isUpward) {
                    velocity.y += speed * delta;
                    position.y = velocity.y;
                } else {
                    velocity.y -= speed * delta;
                    position.y = velocity.y;
                }
                // Horizontal movement only starts after the first tap. It runs 100 slower than the
                // vertical speed, so at speed 500 it is 400 units per second.
                position.x += (speed - 100) * delta;
            }
        }
        // This runs even while falling or before the first tap, so the body always follows
        // position. The angle is converted from degrees to the radians Box2D expects.
        body.setTransform(position.x - (characterSprite.getWidth() / 2), (position.y - characterSprite.getHeight() / 2), (initialAngle - 40) * MathUtils.degreesToRadians);
    }

    private void handleInput() {
        if (Gdx.input.justTouched()) {
            if (!falling) {
                SoundManager.instance.playTouchSound();
                touched = true;
                // The first tap flips isUpward from false to true, so the first movement is
                // upward. Each later tap reverses the direction.
                isUpward = !isUpward;
            }
        }
    }

    public Vector2 getPosition() {
        return position;
    }

    public void dispose() {
        // The body is destroyed in the World passed to the constructor, so that world must still
        // exist when this is called.
        speed = 0;
        characterTexture.dispose();
        world.destroyBody(body);
    }
}
