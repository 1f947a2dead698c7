/*
 * Shows the title image in the middle of the current background for a short time, then replaces
 * itself with the start screen. show builds a stage on the game's shared batch, holding one table
 * that fills it; render clears, draws that stage and adds each frame's delta to a timer until the
 * timer passes SPLASH_TIME. The stage lives from show to hide, so dispose has nothing to free, and
 * resize relies on show having run first.
 */
package com.garlanor.crazidiamond.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.IActivityRequestHandler;
import com.garlanor.crazidiamond.utils.BackgroundManager;
import com.garlanor.crazidiamond.utils.UtilsManager;

/**
 * First screen: the title on the current background for SPLASH_TIME seconds, then the start
 * screen.
 */
public class SplashScreen implements Screen {
    /**
     * Seconds on screen. The switch comes on the first frame whose summed deltas are strictly
     * above this, which at 60 frames a second is after about 120 frames.
     */
    private static final float SPLASH_TIME = 2f;

    private final CraziDiamond game;
    private final ActionResolver actionResolver;
    private final IActivityRequestHandler requestHandler;
    private OrthographicCamera camera;
    private Viewport viewport;
    private Stage stage;
    private float elapsedTime = 0;

    /**
     * Only stores its arguments, which are passed on unchanged to the StartScreen.
     */
    public SplashScreen(CraziDiamond game, ActionResolver actionResolver, IActivityRequestHandler requestHandler) {
        this.game = game;
        this.actionResolver = actionResolver;
        this.requestHandler = requestHandler;
    }

    @Override
    public void show() {
        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT, camera);
        // Draws with the game's batch rather than its own, so disposing this stage in hide leaves
        // the batch for the screens that follow.
        stage = new Stage(viewport, game.batch);

        Table table = new Table();
        table.setFillParent(true);
        table.setBackground(BackgroundManager.instance.getCurrentBackground());
        table.add(new Image(UtilsManager.getImage("title.png")));
        stage.addActor(table);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();

        // The timer moves after drawing, so the frame that crosses the limit is still drawn before
        // the switch.
        elapsedTime += delta;
        if (elapsedTime > SPLASH_TIME) {
            game.setScreen(new StartScreen(game, actionResolver, requestHandler));
        }
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera, which keeps the title in the middle after a resize.
        viewport.update(width, height, true);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {
        stage.dispose();
    }

    @Override
    public void dispose() {}
}
