package com.garlanor.crazidiamond.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.utils.UtilsManager;

/**
 * Score overlay on its own 576 x 1024 stage, using the caller's batch. The score is static, so a
 * continue keeps it; each new Hud starts it at 0.
 */
public class Hud {

    public static int score;
    public Stage stage;
    private OrthographicCamera camera;
    private Viewport viewport;
    private final Table table;
    private final Label scoreLabel;

    public Hud(SpriteBatch batch) {
        score = 0;
        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT, camera);
        stage = new Stage(viewport, batch);
        table = new Table();

        BitmapFont font = UtilsManager.generateFont(60, Color.WHITE, true);
        scoreLabel = new Label(String.valueOf(score), new Label.LabelStyle(font, Color.WHITE));
    }

    /**
     * Puts the score label at the top of the stage.
     */
    public void addScoreTable() {
        table.add(scoreLabel).pad(50f);
        table.top();
        table.setFillParent(true);

        stage.addActor(table);
    }

    public void addScore(int value) {
        score += value;
        scoreLabel.setText(String.valueOf(score));
    }

    public void dispose() {
        scoreLabel.getStyle().font.dispose();
        stage.dispose();
    }
}
