/*
 * Draws the current backdrop from BackgroundManager's shared instance as a full-screen Table on
 * its own Stage, which uses a fit viewport. The owner calls update each frame: it advances the
 * manager, swaps in whichever background the manager now reports, and draws. dispose releases the
 * stage.
 */
package com.garlanor.crazidiamond.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.utils.BackgroundManager;

public class Background{

    private OrthographicCamera camera;
    private Viewport viewport;
    private Stage stage;
    private SpriteBatch batch;
    private final Table table;


    public Background(SpriteBatch batch){
        this.batch = batch;
        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT, camera);
        stage = new Stage(viewport, batch);
        table = new Table();
        table.setFillParent(true);
        table.setBackground(BackgroundManager.instance.getCurrentBackground());

        stage.addActor(table);

    }

    public void update(float dt){
        BackgroundManager.instance.update(dt);
        // Set again every frame because the manager's current background can change during its
        // update.
        table.setBackground(BackgroundManager.instance.getCurrentBackground());
        stage.draw();
    }

    public void dispose(){
        stage.dispose();
    }



}
