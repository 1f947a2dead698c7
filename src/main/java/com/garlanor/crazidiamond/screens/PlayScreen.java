/*
 * Runs one round of the game. show builds the camera, physics world, character, pillars, HUD and
 * the two end-of-round windows, and render then drives each frame. A frame tilts the camera in
 * random bursts after ten seconds of play, steps the world, and moves pillars the camera has
 * passed ahead of the row. It then draws the background, sprites, HUD and prompt, and decides
 * which window to show once the state is OVER. Static fields on CraziDiamond carry the game state,
 * chance count and reward-video flag, which the contact listener and windows also receive.
 */
package com.garlanor.crazidiamond.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.IActivityRequestHandler;
import com.garlanor.crazidiamond.sprites.Character;
import com.garlanor.crazidiamond.sprites.Pillar;
import com.garlanor.crazidiamond.utils.BackgroundManager;
import com.garlanor.crazidiamond.windows.ContinueWindow;
import com.garlanor.crazidiamond.windows.GameOverWindow;

import java.util.ArrayList;
import java.util.Random;

public class PlayScreen implements Screen {
    ArrayList<Pillar> pillars;
    /**
     * Seconds played in the current round; static, so it outlives a PlayScreen until
     * resetPlayedTime. It grows only while the character is touched and gates the camera tilting.
     */
    private static float playedTime = 0f;
    Character character;
    Box2DDebugRenderer renderer;
    World world;
    private Hud hud;
    public OrthographicCamera camera;
    Viewport viewport;

    private GameOverWindow window;
    private ContinueWindow continueWindow;
    private Background background;
    /**
     * Seconds the continue offer stays up before the game-over window draws as well;
     * currentWindowTime counts toward it.
     */
    private float maxWindowShowTime = 5f;
    private float currentWindowTime = 0;
    /**
     * Candidate tilt sizes in degrees; each burst picks one at random as its target.
     */
    private float[] angles = {10, 20, 30, 90, 45, 60, 75};
    /**
     * Length of one tilt burst in seconds: the camera turns one degree per frame until it reaches
     * the target, then waits out the rest of the interval.
     */
    private final float rotationInterval = 6.0f;
    private float rotationElapsedTime = 0.0f;
    private float nextAngle;
    private enum RotationFlow{
        Clockwise,
        A_Clockwize
    }
    private RotationFlow currentRotation;
    private float currentAngle;
    private Instructions instructions;
    private Random random;
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    private static float previousPlayedTime;

    private final ActionResolver actionResolver;
    IActivityRequestHandler requestHandler;
    CraziDiamond game;

    public PlayScreen(CraziDiamond game, ActionResolver actionResolver, IActivityRequestHandler requestHandler){
        Gdx.app.setLogLevel(Application.LOG_DEBUG);

        this.actionResolver = actionResolver;
        this.game = game;
        currentAngle = 0.0f;
        this.requestHandler = requestHandler;
        instructions = new Instructions(game.batch);
        random = new Random();
        // Each new round starts on its first chance; render turns 2 into 3 when it resumes a
        // round.
        CraziDiamond.currentChance = 1;


        CraziDiamond.playedTimesWithoutReward+=1;

        // The first burst's target angle and direction are drawn now, so they are ready once ten
        // seconds have been played.
        nextAngle = angles[random.nextInt(angles.length)];


        if(random.nextInt(2) == 1){
            currentRotation = RotationFlow.Clockwise;
        }else{
            currentRotation = RotationFlow.A_Clockwize;
        }
    }




    @Override
    public void show() {
        resetPlayedTime();
        CraziDiamond.currentState = CraziDiamond.GameState.START;

        pillars = new ArrayList<>();
        camera = new OrthographicCamera();
        camera.setToOrtho(false);
        viewport = new FitViewport(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT, camera);
        background = new Background(game.batch);
        // Centers the camera on the world; update replaces x with a point tied to the character
        // every frame.
        camera.position.set(viewport.getWorldWidth()/2, viewport.getWorldHeight()/2, 0);
        continueWindow = new ContinueWindow(actionResolver);

        world = new World(new Vector2(0f,0f), true);
        character = new Character(game.batch, viewport, world);

        renderer = new Box2DDebugRenderer();

        Gdx.input.setInputProcessor(inputMultiplexer);


        // Pillars start 402 units apart. update moves a passed pillar 1608 ahead, which is four
        // spacings, so with four pillars the moved one lands one spacing past the last.
        for (int i = 0; i < Pillar.PILLAR_COUNT; i++) {
            pillars.add(new Pillar(game.batch,(i*402),world));
        }

        hud = new Hud(game.batch);
        world.setContactListener(new WorldContactListener(game, camera, hud, character,actionResolver  ));


        if(Gdx.app.getType() == Application.ApplicationType.Android){
            requestHandler.showAds(true);
        }

        window = new GameOverWindow(game, actionResolver, requestHandler);
        hud.addScoreTable();

    }

    @Override
    public void render(float dt) {

        // Example: nextAngle 30 and Clockwise turn the camera by -1 degree per frame for 30
        // frames, then it idles until six seconds have passed. A new angle and direction are then
        // drawn and currentAngle restarts at 0. The camera's rotation is never undone, so each
        // burst adds to the tilt already there.
        if(playedTime > 10f) {
            if (rotationElapsedTime < rotationInterval) {
                rotationElapsedTime += dt;

                if (currentAngle < nextAngle) {
                    currentAngle += 1f;

                    if (currentRotation == RotationFlow.Clockwise) {
                        camera.rotate(-1f);
                    } else if (currentRotation == RotationFlow.A_Clockwize) {
                        camera.rotate(1f);
                    }

                }

            } else {
                currentAngle =0.0f;
                rotationElapsedTime = 0.0f;
                nextAngle = angles[random.nextInt(angles.length)];

                if(random.nextInt(2) == 1){
                    currentRotation = RotationFlow.Clockwise;
                }else{
                    currentRotation = RotationFlow.A_Clockwize;
                }

            }
        }

        // While the character is touched, the prompt is cleared and this frame's time counts
        // toward playedTime.
        if(character.touched){
            instructions.clear();
            playedTime+=dt;
        }

        // Physics and the camera move before drawing, so the frame shows the new positions.
        update(dt);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        background.update(dt);

        // Sprites draw through the rotating game camera, while the HUD and the prompt draw on
        // their own stages and stay upright.
        game.batch.setProjectionMatrix(camera.combined);

        game.batch.begin();

        for (Pillar pillar:
             pillars) {
            pillar.update();
        }
        character.update(dt);

        game.batch.end();
        hud.stage.draw();

        // Both windows take the current background each frame, so they match the backdrop that
        // Background just advanced.
        window.getTable().setBackground(BackgroundManager.instance.getCurrentBackground());
        continueWindow.getTable().setBackground(BackgroundManager.instance.getCurrentBackground());
        instructions.getStage().draw();


        // On Android the continue offer shows only if the round is over, the character is off
        // screen, a connection exists, the first chance is unused, a reward video is loaded and
        // the score exceeds 6. After maxWindowShowTime seconds the game-over window also draws and
        // the continue window is removed. On other platforms game over is shown only at chance 3.
        if(Gdx.app.getType() == Application.ApplicationType.Android) {
            if (CraziDiamond.currentState == CraziDiamond.GameState.OVER && character.isOutOfScreen() && actionResolver.isConnectionAvailable() && CraziDiamond.currentChance==1 && CraziDiamond.isRewardVideoLoaded && Hud.score > 6) {
                currentWindowTime += dt;
                showContinueWindow(dt);

                if(currentWindowTime > maxWindowShowTime){
                    showGameOverWindow(dt);
                    continueWindow.clearChildren();
                    continueWindow.clear();
                    continueWindow.remove();
                }


            }else if (CraziDiamond.currentState == CraziDiamond.GameState.OVER && character.isOutOfScreen()) {
                showGameOverWindow(dt);
            }
        } else if (CraziDiamond.currentState == CraziDiamond.GameState.OVER && character.isOutOfScreen() && CraziDiamond.currentChance == 3) {
            showGameOverWindow(dt);
        }

        // Chance 2 resumes the round from START with the character repositioned. Raising the count
        // to 3 means this block runs only once.
        if(CraziDiamond.currentState == CraziDiamond.GameState.OVER && CraziDiamond.currentChance == 2){
            CraziDiamond.currentState = CraziDiamond.GameState.START;
            character.reposition();
            CraziDiamond.currentChance++;
            // Neither window shows in the resumed round, so neither stage keeps receiving input.
            inputMultiplexer.clear();
        }
    }

    private void showContinueWindow(float dt){
        continueWindow.update(dt);
        // Only the continue window's stage receives input while the offer is up.
        inputMultiplexer.setProcessors(continueWindow.getStage());
    }

    private void showGameOverWindow(float dt){
        window.score.setText(String.valueOf(Hud.score));
        window.getTweenManager().update(dt);
        window.getStage().draw();
        window.getStage().act();

        inputMultiplexer.setProcessors(window.getStage());
    }

    private void update(float dt) {
        // The camera follows the character horizontally, keeping 80 units ahead of it.
        camera.position.x = character.getPosition().x + 80;

        // Fixed step of 1/60 second with 6 velocity and 2 position iterations, whatever dt is.
        world.step(1/60f, 6, 2);

        for (int i = 0; i < pillars.size(); i ++){
            Pillar currentPillar = pillars.get(i);

            // A pillar moves ahead once its right edge falls behind a point left of the camera's
            // center by half the viewport height plus a third of the viewport width.
            if(camera.position.x - (camera.viewportHeight/2 + camera.viewportWidth/3) > currentPillar.getPositionX() + currentPillar.getWidth()){
                currentPillar.reposition((int)(currentPillar.getPositionX() + 1608f));
            }
        }



        camera.update();
    }

    @Override
    public void resize(int width, int height) {
        // Each stage has its own viewport, so each is resized; the window's and the HUD's
        // viewports also recenter their cameras.
        viewport.update(width,height);
        window.getStage().getViewport().update(width,height,true);
        hud.stage.getViewport().update(width,height,true);
        continueWindow.resize(width, height);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() { }

    @Override
    public void hide() {}

    @Override
    public void dispose() {
        // Takes both window stages out of the input chain before they are disposed below.
        inputMultiplexer.removeProcessor(window.getStage());
        inputMultiplexer.removeProcessor(continueWindow.getStage());
        inputMultiplexer.clear();
        character.dispose();
        for (Pillar pillar:
             pillars) {
            pillar.dispose();
        }
        hud.dispose();
        window.dispose();
        continueWindow.dispose();
        background.dispose();
        renderer.dispose();
        world.dispose();
    }

    /**
     * These static methods let other classes read the played time and store the previous round's
     * time without holding a PlayScreen.
     */
    public static float getPlayedTime(){
        return playedTime;
    }

    public static void setPreviousPlayedTime(float time){
        previousPlayedTime = time;
    }

    public static void resetPlayedTime(){
        playedTime = 0;
    }

    public static float getPreviousPlayedTime(){
        return previousPlayedTime;
    }

}
