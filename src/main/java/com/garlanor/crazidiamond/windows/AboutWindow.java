/*
 * Builds a modal window that fills its parent and shows a developer credit and a row of three icon
 * buttons on a white rounded panel. The window sits on a stage it creates itself, with a
 * fixed-size FitViewport. It starts hidden, so it draws nothing until a caller makes it visible.
 * animateIn and animateOut queue scale tweens on a private TweenManager, and these only advance
 * when update(delta) is called each frame. Clicking an icon logs the click; only on Android does
 * it pass that button's key string to the ActionResolver's openBrowser.
 */
package com.garlanor.crazidiamond.windows;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlanor.crazidiamond.Accessors.WindowAccessor;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.utils.UtilsManager;

public class AboutWindow extends Window{

    /**
     * Read only by the inner SocialMediaListener, which as a non-static inner class reaches this
     * field through the outer instance.
     */
    private final ActionResolver actionResolver;
    private OrthographicCamera camera;
    private Viewport viewport;
    private Stage stage;
    private final Table table;
    /**
     * Holds both the in and out scale tweens; nothing moves unless update is driven by the caller.
     */
    private final TweenManager manager;

    public AboutWindow(ActionResolver actionResolver) {

        // The title is empty and BaseDrawable draws nothing, so the only visible background is the
        // table's.
        super("",new WindowStyle(new BitmapFont(),Color.BLACK,new BaseDrawable()));
        this.actionResolver = actionResolver;
        setModal(true);
        setMovable(false);
        setVisible(false);
        setFillParent(true);
        setKeepWithinStage(true);
        align(Align.center);

        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH,CraziDiamond.V_HEIGHT,camera);
        stage = new Stage(viewport);

        table = new Table();
        table.setBackground(UtilsManager.createPixmapRoundCornerRect(Color.WHITE,288,341,50));

        BitmapFont devFont  = UtilsManager.generateFont(28,Color.GRAY,false);
        Label devLabel = new Label("Developer",new Label.LabelStyle(devFont,Color.GRAY));
        devLabel.setAlignment(Align.right);

        BitmapFont nameFont = UtilsManager.generateFont(35,Color.GRAY,false);
        Label nameLabel = new Label("Sam Rivers",new Label.LabelStyle(nameFont,Color.GRAY));

        // The label is right-aligned inside a fixed 74-unit cell, so its text hugs the right edge
        // of that cell rather than the table's.
        table.add(devLabel).padLeft(20).width(74);
        table.row();
        table.add(nameLabel).padLeft(20).padTop(2);

        // Must run after the table exists and its two label rows are added, because it appends a
        // third row to the table.
        createSocialButtons();


        add(table);

        // The window is added to its own stage, so fillParent sizes it to that stage's root.
        stage.addActor(this);

        manager = new TweenManager();
    }

    private void createSocialButtons(){
        TextureRegionDrawable instaIcon = UtilsManager.getImage("social_icons/insta.png");
        ImageButton instaBtn = new ImageButton(instaIcon,instaIcon);
        instaBtn.addListener(new SocialMediaListener("insta"));

        TextureRegionDrawable facebookIcon = UtilsManager.getImage("social_icons/facebook.png");
        ImageButton facebookBtn = new ImageButton(facebookIcon,facebookIcon);
        facebookBtn.addListener(new SocialMediaListener("facebook"));

        TextureRegionDrawable twitterIcon = UtilsManager.getImage("social_icons/twitter.png");
        ImageButton twitterBtn = new ImageButton(twitterIcon,twitterIcon);
        twitterBtn.addListener(new SocialMediaListener("twitter"));

        HorizontalGroup group = new HorizontalGroup();
        group.left();
        group.padTop(8f);
        group.space(10f);
        group.addActor(instaBtn);
        group.addActor(facebookBtn);
        group.addActor(twitterBtn);

        table.row();
        // Aligns the whole table content to the left, and the negative padLeft then pulls the icon
        // row 23 units further left.
        table.left();
        table.add(group).padLeft(-23f);
    }

    public void animateIn(){
        // Registration goes into Tween's global registry for the Window class and is repeated on
        // every call.
        Tween.registerAccessor(Window.class,new WindowAccessor());
        // Snapping SCALE to (0,0) first makes the 0.2 s tween always start from there, even if an
        // earlier tween was midway.
        Tween.set(this,WindowAccessor.SCALE).target(0,0).start(manager);
        Tween.to(this,WindowAccessor.SCALE,0.2f).ease(Linear.INOUT).target(1,1).start(manager);
    }

    public Table getTable() {
        return table;
    }

    /**
     * Mirrors animateIn, snapping to full size and shrinking to zero in 0.2 s; visibility is not
     * changed here.
     */
    public void animateOut(){
        Tween.set(this,WindowAccessor.SCALE).target(1,1).start(manager);
        Tween.to(this,WindowAccessor.SCALE,0.2f).ease(Linear.INOUT).target(0,0).start(manager);
    }
    /**
     * Must be called every frame with the frame time, or queued tweens stay frozen at their start
     * values.
     */
    public void update(float delta){
        manager.update(delta);
    }

    /**
     * Returns the stage created in the constructor, which is also the stage the window was added
     * to.
     */
    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * One instance per icon, each carrying the key string given in createSocialButtons.
     */
    private class SocialMediaListener extends ClickListener{

        private final String socialMediaPlatform;

        public SocialMediaListener(String socialMediaPlatform)
        {
            this.socialMediaPlatform = socialMediaPlatform;
        }

        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            super.clicked(event, x, y);
            // Logs under the simple class name, which is SocialMediaListener; on any non-Android
            // platform the click only logs.
            Gdx.app.log(getClass().getSimpleName(),"Clicked");
            if(Gdx.app.getType() == Application.ApplicationType.Android)
                actionResolver.openBrowser(socialMediaPlatform);
        }
    }


}
