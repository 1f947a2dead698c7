/*
 * Root libGDX game object: create catches the back key, makes the shared SpriteBatch, turns on
 * debug logging and opens the splash screen with the two native bridges. Static fields hold state
 * shared with the Android ad callbacks.
 */
package com.garlanor.crazidiamond;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garlanor.crazidiamond.screens.SplashScreen;

public class CraziDiamond extends Game {

    public SpriteBatch batch;

    private ActionResolver actionResolver;
    private IActivityRequestHandler requestHandler;

    public static final int V_WIDTH = 576;
    public static final int V_HEIGHT = 1024;
    public static final int V_2_WIDTH = 800;
    public static final int V_2_HEIGHT = 1600;

    /**
     * Written by the launcher's rewarded-ad listener, which also adds each reward amount to
     * currentChance and resets playedTimesWithoutReward.
     */
    public static boolean isRewardVideoLoaded = false;

    public static final int CHANCE_LIMIT= 2;
    public static int currentChance=1;
    public static int playedTimesWithoutReward=0;

    public enum GameState{
        START,RUNNING,OVER;
    }

    public static GameState currentState=GameState.START;

    public CraziDiamond(ActionResolver actionResolver,IActivityRequestHandler requestHandler) {
        this.actionResolver = actionResolver;
        this.requestHandler=requestHandler;
    }

    /**
     * Leaves both bridges null, and create then passes those nulls to SplashScreen.
     */
    public CraziDiamond() {

    }

    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);
        batch = new SpriteBatch();
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        setScreen(new SplashScreen(this,actionResolver,requestHandler));
    }

    @Override
    public void render() {
        super.render();
    }


    @Override
    public void dispose() {
        batch.dispose();
    }
}
