/*
 * Builds the title menu as a scene2d stage holding one full-screen table with three rows: a volume
 * toggle at top left, a middle column with the title image, a best-score panel and the play
 * button, and an info button at bottom right. show() creates everything and queues tweens that
 * fade the table in and then pop the three column items in one after another; render() advances
 * those tweens each frame, refreshes the table background from BackgroundManager and draws the
 * about window's stage over the menu. Input goes through one InputMultiplexer that holds either
 * the menu stage or the about window's stage: the info button swaps in the window, and a click
 * outside the window's table swaps the menu back. show() must run before render, resize or
 * dispose, because they use the objects it creates.
 */
package com.garlanor.crazidiamond.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.Accessors.ImageAccessor;
import com.garlanor.crazidiamond.Accessors.TableAccessor;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.IActivityRequestHandler;
import com.garlanor.crazidiamond.PrefrenceManager;
import com.garlanor.crazidiamond.utils.BackgroundManager;
import com.garlanor.crazidiamond.utils.SoundManager;
import com.garlanor.crazidiamond.utils.UtilsManager;
import com.garlanor.crazidiamond.windows.AboutWindow;

public class StartScreen implements Screen {
    public OrthographicCamera camera;
    private final ActionResolver actionResolver;
    private CraziDiamond game;
    private Stage stage;
    /**
     * Used instead of the default viewport when the screen height is exactly twice its width.
     */
    private Viewport viewport_18by_9;
    private Viewport viewport;
    private Table table;
    /**
     * Set true when the info button opens the window and false when an outside click closes it; it
     * is only passed on to aboutWindow.setVisible.
     */
    private boolean showInfo = false;
    private AboutWindow aboutWindow;
    private TweenManager tweenManager;
    /**
     * Created in the constructor so the click listeners can swap stages in and out of it; render
     * installs it as the input processor every frame.
     */
    private InputMultiplexer multiplexer;
    private final IActivityRequestHandler requestHandler;

    public StartScreen(CraziDiamond game, ActionResolver actionResolver, IActivityRequestHandler requestHandler) {
        this.actionResolver = actionResolver;
        this.game = game;
        this.requestHandler = requestHandler;

        multiplexer = new InputMultiplexer();

    }

    @Override
    public void show() {
        // Ads are requested hidden only on Android; on other platforms requestHandler is not
        // called here.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            requestHandler.showAds(false);

        }
        // Both viewports share this one camera, so each apply() writes its own world size into the
        // same camera and the later call's values are the ones left in place; the position is then
        // centred on the default viewport's world.
        camera = new OrthographicCamera();
        camera.setToOrtho(false);
        viewport = new FitViewport(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT, camera);
        viewport_18by_9 = new FitViewport(CraziDiamond.V_2_WIDTH, CraziDiamond.V_2_HEIGHT, camera);
        viewport.apply();
        viewport_18by_9.apply();
        camera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);

        // An exact float comparison: 2160 / 1080 gives 2.0 and picks the 18:9 viewport, while 2340
        // / 1080 gives about 2.17 and falls back to the default.
        if (Math.abs((float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth()) == 2) {
            stage = new Stage(viewport_18by_9);
        } else {
            stage = new Stage(viewport);
        }

        table = new Table();
        table.setFillParent(true);

        int SCORE_FONT_SIZE = 55;
        BitmapFont score_font = UtilsManager.generateFont(SCORE_FONT_SIZE, Color.LIGHT_GRAY, true);
        Texture titleTex = new Texture(Gdx.files.internal("title.png"));
        titleTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image titleImage = new Image(titleTex);

        titleImage.setName("header");
        Texture rectTex = new Texture(Gdx.files.internal("rect-big.png"));
        rectTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image rectImage = new Image(rectTex);

        ImageButton imageButton = getPlayButton();
        // The button has not been positioned yet, so getX() and getY() are 0 and the origin
        // becomes half the button's size; the scale tween below then grows the image out from its
        // middle.
        imageButton.getImage().setOrigin(imageButton.getX() + imageButton.getWidth() / 2,
                imageButton.getY() + imageButton.getHeight() / 2);


        //Add top score label
        Label label = new Label(String.valueOf(PrefrenceManager.getTopScore()), new Label.LabelStyle(score_font, Color.LIGHT_GRAY));
        // Giving the label the panel's natural width lets the centred score sit over the middle of
        // the rectangle in the stack.
        label.setWidth(rectImage.getMinWidth());
        label.setAlignment(Align.center);

        // The Stack draws the label on top of the rectangle image; the rectangle's centred origin
        // makes its scale and rotation tweens turn about its middle.
        Stack stack = new Stack();
        rectImage.setOrigin(Align.center);
        stack.addActor(rectImage);
        stack.addActor(label);
        stack.setOrigin(Align.center);

        //Add volume control toggle
        final CheckBox box = getVolumeButton();

        // The top and bottom rows use expand(1, 1) and the middle row uses expand(1, 2), so the
        // middle row gets twice the weight when spare height is shared out.
        table.add(box).pad(20).left().top().expand(1, 1);
        table.row();
        final VerticalGroup group = new VerticalGroup();
        group.setName("group");
        group.pad(20);
        group.space(200);
        group.addActor(titleImage);
        group.addActor(stack);
        group.addActor(imageButton);
        table.center();
        table.add(group).expand(1, 2);
        ImageButton button = getInfoButton();

        table.row();
        table.add(button).pad(20).right().bottom().expand(1, 1);

        // The menu stage is the only processor until the info button is clicked.
        multiplexer.addProcessor(stage);
        table.setBackground(BackgroundManager.instance.getCurrentBackground());
        stage.addActor(table);

        tweenManager = new TweenManager();
        // registerAccessor is static on Tween, so each call to show() registers the accessor again
        // for the class.
        Tween.registerAccessor(Table.class, new TableAccessor());
        // The table's alpha starts at 0 and reaches 1 between 0.5 s and 2 s.
        Tween.set(table, TableAccessor.ALPHA).target(0).start(tweenManager);
        Tween.to(table, TableAccessor.ALPHA, 1.5f).delay(0.5f).target(1).start(tweenManager);

        Tween.registerAccessor(Image.class, new ImageAccessor());
        // Each item snaps to scale 0 and then grows to full size over 0.4 s: the title from 1.0 s
        // to 1.4 s, the score panel from 1.2 s to 1.6 s and the play button from 1.4 s to 1.8 s,
        // each starting 0.2 s after the one before.
        Tween.set(titleImage, ImageAccessor.SCALE).target(0.0f, 0.0f).start(tweenManager);
        Tween.to(titleImage, ImageAccessor.SCALE, 0.4f).delay(1).target(1.0f, 1.0f).start(tweenManager);
        Tween.set(rectImage, ImageAccessor.SCALE).target(0.0f, 0.0f).start(tweenManager);
        Tween.to(rectImage, ImageAccessor.SCALE, 0.4f).target(1, 1).delay(1.2f).start(tweenManager);
        // The panel also turns from 180 degrees back to 0 over the same 1.2 s to 1.6 s span as its
        // scale tween.
        Tween.set(rectImage, ImageAccessor.ROTATION).target(180).start(tweenManager);
        Tween.to(rectImage, ImageAccessor.ROTATION, 0.4f).target(0).delay(1.2f).start(tweenManager);
        Tween.set(imageButton.getImage(), ImageAccessor.SCALE).target(0.0f, 0.0f).start(tweenManager);
        Tween.to(imageButton.getImage(), ImageAccessor.SCALE, 0.4f).target(1, 1).delay(1.4f).start(tweenManager);

        aboutWindow = new AboutWindow(actionResolver);


        //Close menu on outside click
        aboutWindow.getStage().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // True when x or y falls outside the window table or exactly on its edge: with the
                // table at x = 100 and width 400, clicks at x = 50, x = 100 or x = 500 all close
                // it, and x = 300 does not.
                if (!(x > aboutWindow.getTable().getX()) || !(x < aboutWindow.getTable().getX() + aboutWindow.getTable().getWidth())
                        || !(y > aboutWindow.getTable().getY()) || !(y < aboutWindow.getTable().getY() + aboutWindow.getTable().getHeight())) {

                    // Gives input back to the menu stage before the window animates out.
                    multiplexer.removeProcessor(aboutWindow.getStage());
                    multiplexer.addProcessor(stage);

                    showInfo = false;
                    aboutWindow.animateOut();
                }
            }
        });

    }

    /**
     * Builds the play button from pressed and unpressed images; each click creates a new
     * PlayScreen with the same game, resolver and request handler and makes it the current screen.
     */
    private ImageButton getPlayButton() {


        TextureRegionDrawable playBtnUp = UtilsManager.getImage("play_btn_up.png");
        TextureRegionDrawable playBtnDown = UtilsManager.getImage("play_btn_down.png");

        ImageButton imageButton = new ImageButton(playBtnUp, playBtnDown);
        imageButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.setScreen(new PlayScreen(game, actionResolver, requestHandler));

            }
        });
        return imageButton;
    }

    /**
     * Builds the volume toggle, with its checked state set to the inverse of the saved volume
     * preference.
     */
    private CheckBox getVolumeButton() {

        Texture volumeOnTexture = new Texture("icons/volume_on.png");
        volumeOnTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion volumeOnRegion = new TextureRegion(volumeOnTexture);
        TextureRegionDrawable volumeOnDrawable = new TextureRegionDrawable(volumeOnRegion);

        Texture volumeOffTexture = new Texture("icons/volume_off.png");
        volumeOffTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion volumeOffRegion = new TextureRegion(volumeOffTexture);
        TextureRegionDrawable volumeOffDrawable = new TextureRegionDrawable(volumeOffRegion);

        // The unchecked state shows the volume_off icon and the checked state shows volume_on; the
        // label text is empty, so the font and colour do not change what is shown.
        final CheckBox box = new CheckBox("", new CheckBox.CheckBoxStyle(volumeOffDrawable, volumeOnDrawable, new BitmapFont(), Color.BLACK));
        box.setChecked(!PrefrenceManager.isVolumeOn());
        // isVolumeOn() equals !isChecked() here, the same value the listener passes to muteSound
        // after each click, so sound follows the box in the same way at start and on every toggle.
        SoundManager.instance.muteSound(PrefrenceManager.isVolumeOn());

        box.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button adds its own toggling click listener in its constructor, before this one
                // is added, so isChecked() below already reports the new state.
                super.clicked(event, x, y);

                // A checked box passes false to both muteSound and toggleVolume, and an unchecked
                // box passes true to both.
                if (box.isChecked()) {
                    SoundManager.instance.muteSound(false);
                    //Save new preference of volume
                    PrefrenceManager.toggleVolume(false);
                } else {
                    SoundManager.instance.muteSound(true);

                    PrefrenceManager.toggleVolume(true);
                }
            }
        });

        return box;
    }

    private ImageButton getInfoButton() {

        Texture texture = new Texture("icons/info.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion textureRegion = new TextureRegion(texture);
        TextureRegionDrawable drawable = new TextureRegionDrawable(textureRegion);
        // The same drawable is used for the up and down states, so the icon does not change while
        // pressed.
        ImageButton imageButton = new ImageButton(drawable, drawable);

        imageButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The window's stage is added and the menu stage removed, so the menu buttons take
                // no input while the window is open.
                showInfo = true;
                multiplexer.addProcessor(aboutWindow.getStage());
                multiplexer.removeProcessor(stage);
                aboutWindow.setVisible(showInfo);


                aboutWindow.animateIn();


            }
        });

        return imageButton;

    }

    @Override
    public void render(float delta) {
        // Tweens advance before drawing, so each frame draws the values for the current time.
        tweenManager.update(delta);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();

        stage.draw();

        // The background is advanced and set after stage.draw(), so a new background first appears
        // in the next frame.
        BackgroundManager.instance.update(delta);
        table.setBackground(BackgroundManager.instance.getCurrentBackground());
        game.batch.end();
        //Draw the about window over the main stage
        aboutWindow.update(delta);

        // The about stage is drawn after the menu, so it lies on top; it is drawn before act(), so
        // action changes made this frame appear in the next frame.
        aboutWindow.getStage().draw();
        aboutWindow.getStage().act();

    }


    @Override
    public void resize(int width, int height) {
        // Updates, with camera centring, the default viewport and whichever viewport the stage
        // holds, then applies the same 2:1 height-to-width test as show() to pick the stage's
        // viewport.
        viewport.update(width, height, true);
        stage.getViewport().update(width, height, true);
        if (Math.abs((float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth()) == 2) {
            stage.setViewport(viewport_18by_9);
        } else {
            stage.setViewport(viewport);
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Clears and disposes both stages and stops all tweens; tweenManager is set to null, so
        // render must not run after dispose.
        stage.clear();
        stage.dispose();
        aboutWindow.getStage().clear();
        aboutWindow.getStage().dispose();
        tweenManager.killAll();
        tweenManager = null;
    }

}
