package com.garlanor.crazidiamond.screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.garlanor.crazidiamond.AndroidLauncher;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.windows.ContinueWindow;
import com.garlanor.crazidiamond.windows.GameOverWindow;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does and plays it by touches on the game view.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AndroidLauncher launcher;

    @Before
    public void launch() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle(100);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected CraziDiamond game() {
        return (CraziDiamond) Gdx.app.getApplicationListener();
    }

    protected ViewGroup layout() {
        return (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected View banner() {
        return layout().getChildAt(1);
    }

    /** A touch down and up at a point of the game view, then two frames. */
    protected void touch(float x, float y) {
        View view = layout().getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(16);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, x, y, 0));
        idle(16);
    }

    protected void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        touch(point.x, point.y);
    }

    /** The stage of the screen's first input processor, which for StartScreen is its own stage. */
    protected Stage startStage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first();
    }

    /** The start screen's table holds the volume box, the group with the play button, and info. */
    protected Actor startActor(int index) {
        return ((Group) startStage().getActors().first()).getChildren().get(index);
    }

    /** Presses Play on the start screen, then waits out the 0.45 s in which taps are ignored. */
    protected PlayScreen play() {
        idle(2000);
        tap(((Group) startActor(1)).getChildren().get(2));
        idle(500);
        return (PlayScreen) game().getScreen();
    }

    /** Taps as a player would to keep the diamond on the next gap until the score is reached. */
    protected void steer(PlayScreen screen, int score) {
        fly(screen, 0, () -> Hud.score >= score);
    }

    /** Steers the diamond into the next pillar, then lets it fall out of the screen. */
    protected void crash(PlayScreen screen) {
        fly(screen, 300, () -> CraziDiamond.currentState == CraziDiamond.GameState.OVER);
        while (screen.character.getPosition().y > -60) {
            idle(16);
        }
        idle(100);
    }

    /** Keeps the diamond offset above the next gap until done. */
    protected void fly(PlayScreen screen, float offset, BooleanSupplier done) {
        float previousY = screen.character.getPosition().y;
        for (int frame = 0; !done.getAsBoolean() && frame < 5000; frame++) {
            float y = screen.character.getPosition().y;
            boolean upward = y > previousY;
            previousY = y;
            float target = nextGapY(screen) + 25 + offset;
            if (!screen.character.touched || (upward ? y > target + 20 : y < target - 20)) {
                touch(180, 320);
            } else {
                idle(16);
            }
        }
    }

    private float nextGapY(PlayScreen screen) {
        Array<Body> bodies = new Array<>();
        screen.world.getBodies(bodies);
        float left = screen.character.getPosition().x - 50;
        Body next = null;
        for (Body body : bodies) {
            if ("gem".equals(body.getUserData()) && body.getPosition().x + 26 > left
                    && (next == null || body.getPosition().x < next.getPosition().x)) {
                next = body;
            }
        }
        return next.getPosition().y;
    }

    /** The window that the play screen's input goes to, or null. */
    protected <T extends Actor> T window(PlayScreen screen, Class<T> type) {
        for (Object processor : screen.inputMultiplexer.getProcessors()) {
            Array<Actor> actors = ((Stage) processor).getActors();
            if (actors.size > 0 && type.isInstance(actors.first())) {
                return type.cast(actors.first());
            }
        }
        return null;
    }

    protected Actor gameOverButton(PlayScreen screen, int index) {
        Group group = (Group) window(screen, GameOverWindow.class).getTable().getChildren().first();
        return group.getChildren().get(index);
    }

    protected Actor continueButton(PlayScreen screen) {
        return window(screen, ContinueWindow.class).getTable().getChildren().get(1);
    }

    /** Lets an activity handle what the filter matches, as none does until a test says so. */
    protected void addActivityFor(IntentFilter filter) {
        ComponentName handler = new ComponentName("org.example.handler", "Handler");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** The launcher's interstitial, with a listener that leaves it unloaded once shown. */
    protected InterstitialAd interstitial() {
        InterstitialAd ad = (InterstitialAd) field(launcher, "interstitialAd");
        ad.setAdListener(new AdListener() {
        });
        return ad;
    }

    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
