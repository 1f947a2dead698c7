/*
 * Builds the end-of-round modal window on its own stage. It stacks a "Game Over" header, a score
 * block, a retry button and a row with home and share buttons over the current shared background.
 * Retry and home each replace the game's screen with a new PlayScreen or StartScreen, built from
 * the same game, ActionResolver and request handler this window received. Share only calls the
 * ActionResolver. The constructor queues a quick fade-in and staggered pop-ins of the three
 * buttons on a TweenManager it does not advance; callers reach it through getTweenManager and must
 * update it each frame. dispose frees fonts and textures, kills and drops the tweens, then clears
 * and disposes the stage.
 */
package com.garlanor.crazidiamond.windows;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.Accessors.ImageAccessor;
import com.garlanor.crazidiamond.Accessors.WindowAccessor;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.IActivityRequestHandler;
import com.garlanor.crazidiamond.screens.PlayScreen;
import com.garlanor.crazidiamond.screens.StartScreen;
import com.garlanor.crazidiamond.utils.BackgroundManager;
import com.garlanor.crazidiamond.utils.UtilsManager;

public class GameOverWindow extends Window{

    private OrthographicCamera camera;
    private Viewport viewport;
    private Stage stage;
    private ClickListener clickListener;
    private final BitmapFont headerFont;
    private final Label gameOverLabel;
    private final BitmapFont scoreFont;
    private final Label scoreLabel;
    /**
     * Public so the owner can write the final score into it; it reads "0" until then.
     */
    public Label score;
    private final Table table;
    private final VerticalGroup group;
    private TweenManager tweenManager;
    /**
     * All three textures are created here and owned by this window; dispose is the only place they
     * are released.
     */
    private final Texture retryBtnTex, homeBtnTex, shareBtnTex;

    public GameOverWindow(CraziDiamond game,ActionResolver actionResolver,IActivityRequestHandler requestHandler){
        // Empty title with a drawable that paints nothing, so only the table's background shows.
        super("",new WindowStyle(new BitmapFont(),Color.BLACK,new BaseDrawable()));
        setVisible(true);
        setModal(true);
        setMovable(false);

        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH,CraziDiamond.V_HEIGHT,camera);
        stage = new Stage(viewport);

        setKeepWithinStage(true);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log(getClass().getSimpleName(),event.getTarget().getName());
            }
        };

        retryBtnTex = new Texture(Gdx.files.internal("retry_btn.png"));
        // Linear filtering keeps the button art smooth while the scale tweens draw it at
        // fractional sizes.
        retryBtnTex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegion retryBtnTexRegion = new TextureRegion(retryBtnTex);
        TextureRegionDrawable retryBtnDrawable = new TextureRegionDrawable(retryBtnTexRegion);
        ImageButton retryBtn = new ImageButton(retryBtnDrawable,retryBtnDrawable);
        retryBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A new PlayScreen is created on every retry tap, reusing the game, resolver and
                // handler captured from the constructor.
                game.setScreen(new PlayScreen(game,actionResolver,requestHandler));
            }
        });

        homeBtnTex = new Texture(Gdx.files.internal("home_btn.png"));
        homeBtnTex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegion homeBtnTexRegion = new TextureRegion(homeBtnTex);
        TextureRegionDrawable homeBtnDrawable = new TextureRegionDrawable(homeBtnTexRegion);
        ImageButton homeBtn = new ImageButton(homeBtnDrawable,homeBtnDrawable);

        shareBtnTex = new Texture(Gdx.files.internal("share_btn.png"));
        shareBtnTex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegion shareBtnTexRegion = new TextureRegion(shareBtnTex);
        TextureRegionDrawable shareBtnDrawable = new TextureRegionDrawable(shareBtnTexRegion);
        ImageButton shareBtn = new ImageButton(shareBtnDrawable,shareBtnDrawable);

        HorizontalGroup horizontalGroup = new HorizontalGroup();
        horizontalGroup.addActor(homeBtn);
        horizontalGroup.addActor(shareBtn);
        // Puts 50 units between the home and share buttons.
        horizontalGroup.space(50);

        homeBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Leaves the round by swapping in a new StartScreen built from the same three
                // objects.
                game.setScreen(new StartScreen(game,actionResolver,requestHandler));
            }
        });

        shareBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                actionResolver.share();
            }
        });

        // scoreFont is shared by both the "Score" caption and the score value, so both render at
        // the same size and color.
        headerFont = UtilsManager.generateFont(80,Color.WHITE,true);
        gameOverLabel = new Label("Game Over",new Label.LabelStyle(headerFont, Color.WHITE));
        scoreFont  = UtilsManager.generateFont(60,Color.WHITE,true);
        scoreLabel  = new Label("Score",new Label.LabelStyle(scoreFont,Color.WHITE));
        score = new Label("0",new Label.LabelStyle(scoreFont,Color.WHITE));
        VerticalGroup scoreGroup = new VerticalGroup();
        scoreGroup.addActor(scoreLabel);
        scoreGroup.addActor(score);

        table = new Table();
        table.pad(20);
        // Takes the shared background current at construction time.
        table.setBackground(BackgroundManager.instance.getCurrentBackground());

        group = new VerticalGroup();
        group.pad(20);
        // Puts 90 units between each of the four stacked items: header, score block, retry button
        // and home/share row.
        group.space(90);
        group.addActor(gameOverLabel);
        group.addActor(scoreGroup);
        group.addActor(retryBtn);
        group.addActor(horizontalGroup);


        table.add(group);

        setFillParent(true);
        // Fills the parent stage and centers the table in it.
        align(Align.center);

        add(table);

        // Adding the window to its own stage is what makes fillParent size it to that stage.
        stage.addActor(this);

        tweenManager = new TweenManager();
        // Registration is global to Tween for all Window instances; the fade takes alpha from 0 to
        // 1 over 0.15 s.
        Tween.registerAccessor(Window.class, new WindowAccessor());
        // FADE on the window goes from 0 to 1 in 0.15 s.
        Tween.set(this, WindowAccessor.FADE).target(0f).start(tweenManager);
        Tween.to(this,WindowAccessor.FADE,0.15f).target(1f).start(tweenManager);

        Tween.registerAccessor(Image.class, new ImageAccessor());
        // Each button is snapped to scale 0 at once and grows to 1 over 0.2 s after its own delay.
        // Retry grows from 0.15 to 0.35 s, home from 0.25 to 0.45 s and share from 0.35 to 0.55 s.
        // The buttons therefore stay invisible until their turn comes.
        Tween.set(retryBtn.getImage(),ImageAccessor.SCALE).target(0,0).start(tweenManager);
        Tween.to(retryBtn.getImage(),ImageAccessor.SCALE,0.2f).delay(0.15f).target(1,1).start(tweenManager);
        Tween.set(homeBtn.getImage(),ImageAccessor.SCALE).target(0,0).start(tweenManager);
        Tween.to(homeBtn.getImage(),ImageAccessor.SCALE,0.2f).delay(0.25f).target(1,1).start(tweenManager);
        Tween.set(shareBtn.getImage(),ImageAccessor.SCALE).target(0,0).start(tweenManager);
        Tween.to(shareBtn.getImage(),ImageAccessor.SCALE,0.2f).delay(0.35f).target(1,1).start(tweenManager);


    }

    @Override
    public Stage getStage() {
        return stage;
    }

    public Table getTable()
    {
        return table;
    }

    /**
     * Nothing in this class advances the manager, so the owner must call update on it each frame.
     * After dispose this returns null.
     */
    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public void dispose(){
        getStyle().titleFont.dispose();
        headerFont.dispose();
        scoreFont.dispose();
        retryBtnTex.dispose();
        homeBtnTex.dispose();
        shareBtnTex.dispose();
        // Tweens are killed before the reference is dropped so none keep targeting the window's
        // actors once the stage is gone.
        tweenManager.killAll();
        tweenManager = null;
        // The table, the group and the stage are cleared before the stage is disposed, detaching
        // all actors and listeners first.
        table.clear();
        group.clear();
        stage.clear();
        stage.dispose();

    }
}
