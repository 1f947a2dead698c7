/*
 * Shows a "Tap to start" label at the bottom of the screen on its own Stage, sized by a fit
 * viewport and drawing with the caller's SpriteBatch. The owner draws the stage through getStage.
 * When the prompt should go, the owner calls clear, which empties the table and the stage and then
 * disposes the stage.
 */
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

public class Instructions{

    Stage stage;
    OrthographicCamera camera;
    Viewport viewport;
    private final Table table;


    public Instructions(SpriteBatch batch){
        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT, camera);
        stage = new Stage(viewport, batch);
        table = new Table();

        BitmapFont font = UtilsManager.generateFont(40, Color.WHITE, false);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);

        Label tap = new Label("Tap to start", labelStyle);
        // The padding of 100 on every side keeps the label away from the bottom edge that
        // table.bottom aligns it to.
        table.add(tap).pad(100f);
        table.bottom();
        table.setFillParent(true);

        stage.addActor(table);
    }

    public Stage getStage(){
        return stage;
    }

    public void clear(){
        table.clear();
        stage.clear();
        stage.dispose();
    }

}
