package com.garlanor.crazidiamond.screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garlanor.crazidiamond.AndroidLauncher;
import com.garlanor.crazidiamond.CraziDiamond;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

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
}
