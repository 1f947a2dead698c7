/*
 * Builds a modal "Continue ?" prompt on its own stage, with a label above a pulsing image button,
 * drawn over the current shared background. The constructor starts every animation itself. The
 * button pops from zero to full scale, then pulses between full and 0.8 scale forever, while the
 * whole window fades in. Tapping the button logs the tap and, only on Android, asks the
 * ActionResolver to show a rewarded video. Each frame the caller runs update(delta), which
 * advances the tweens, draws and then acts the stage. resize keeps the viewport in step with the
 * screen, and dispose frees the fonts, the button texture and the stage.
 */
package com.garlanor.crazidiamond.windows;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import com.garlanor.crazidiamond.Accessors.ImageAccessor;
import com.garlanor.crazidiamond.Accessors.WindowAccessor;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.utils.BackgroundManager;
import com.garlanor.crazidiamond.utils.UtilsManager;

public class ContinueWindow extends Window {

    private final ActionResolver actionResolver;
    private OrthographicCamera camera;
    private Viewport viewport;
    private Stage stage;
    private final Table table;
    private TweenManager tweenManager;
    private final BitmapFont continueFont;
    /**
     * Assigned inside createDrawable and kept only so dispose can free it; createDrawable must
     * therefore run before dispose.
     */
    private Texture texture;
    public ContinueWindow(ActionResolver actionResolver) {
        // Empty title with a BaseDrawable background, so only the table's background is painted.
        super("",new WindowStyle(new BitmapFont(),Color.WHITE,new BaseDrawable()));
        setVisible(true);
        setModal(true);
        setMovable(false);
        setKeepWithinStage(true);
        this.actionResolver = actionResolver;

        camera = new OrthographicCamera();
        viewport = new FitViewport(CraziDiamond.V_WIDTH,CraziDiamond.V_HEIGHT,camera);
        stage = new Stage(viewport);

        table = new Table();
        this.table.top();
        this.table.center();
        align(Align.center);
        setFillParent(true);

        TextureRegionDrawable drawable = createDrawable();
        // Kept in a field rather than a local so dispose can release it.
        continueFont = UtilsManager.generateFont(40,Color.WHITE,true);
        Label label =  new Label("Continue ?",new Label.LabelStyle(continueFont,Color.WHITE));
        ImageButton imageButton = new ImageButton(drawable,drawable);
        imageButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log(getClass().getSimpleName(),"Clicked");
                if(Gdx.app.getType() == Application.ApplicationType.Android)
                    actionResolver.showRewardedVideo();
            }
        });

        table.add(label).pad(25).expandX();
        table.row();
        table.add(imageButton).expandX();

        add(table);
        // Uses whatever background the shared BackgroundManager holds when the window is built;
        // later changes there do not reach this table.
        table.setBackground(BackgroundManager.instance.getCurrentBackground());
        stage.addActor(this);

        //========Animation=======//

        tweenManager = new TweenManager();
        Tween.registerAccessor(Image.class, new ImageAccessor());
        // Trace: at 0 s scale snaps to 0 and reaches 1 at 0.3 s; at 0.3 s it is snapped to 1, then
        // eases to 0.8 over 0.8 s and yoyos back endlessly (-1), a full 1 to 0.8 to 1 cycle every
        // 1.6 s.
        Tween.set(imageButton.getImage(),ImageAccessor.SCALE).target(0,0).start(tweenManager);
        Tween.to(imageButton.getImage(),ImageAccessor.SCALE,0.3f).target(1,1).start(tweenManager);
        // The snap to 1 at the same 0.3 s delay gives the endless pulse a fixed starting value
        // even if the pop-in tween finished slightly off.
        Tween.set(imageButton.getImage(),ImageAccessor.SCALE).target(1, 1).delay(0.3f).start(tweenManager);
        Tween.to(imageButton.getImage(),ImageAccessor.SCALE, 0.8f).delay(0.3f).repeatYoyo(-1,0f).target(0.8f, 0.8f).start(tweenManager);

        // Registered globally for Window, shared with any other window that tweens through
        // WindowAccessor.
        Tween.registerAccessor(Window.class,new WindowAccessor());
        // FADE on the window goes from 0 to 1 in 0.2 s, running alongside the button tweens.
        Tween.set(this, WindowAccessor.FADE).target(0f).start(tweenManager);
        Tween.to(this,WindowAccessor.FADE,0.2f).target(1f).start(tweenManager);
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    private TextureRegionDrawable createDrawable(){
        texture = new Texture(Gdx.files.internal("chance_btn.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegion textureRegion = new TextureRegion(texture);
        return new TextureRegionDrawable(textureRegion);
    }

    /**
     * Tweens advance first so this frame's draw shows the new scale and alpha; act() without an
     * argument uses the frame's delta time capped at 1/30 s.
     */
    public void update(float delta){
        tweenManager.update(delta);
        stage.draw();
        stage.act();
    }

    /**
     * Both calls reach the same FitViewport, without recentring the camera.
     */
    public void resize(int width,int height){
        stage.getViewport().update(width,height);
        viewport.update(width,height);
    }

    public Table getTable()
    {
        return table;
    }

    public void dispose(){
        // The title font is the plain BitmapFont created in the super call and never used for
        // text.
        getStyle().titleFont.dispose();
        continueFont.dispose();
        texture.dispose();
        stage.dispose();
    }

}
