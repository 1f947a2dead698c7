/*
 * Checks how the app starts on Android: the launcher becomes the running application and loads its
 * ads, the splash leads to the start screen, and the start screen's layout, volume box and about
 * window work. GameTest builds the activity and idles 100 ms before each test. After that, idle
 * advances time on the main looper, and the tests use it to let frames and timed steps pass. The
 * waits of 2000 ms or more therefore cover the splash time.
 */
package com.garlanor.crazidiamond.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.PrefrenceManager;
import com.garlanor.crazidiamond.utils.SoundManager;
import com.garlanor.crazidiamond.windows.AboutWindow;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class LaunchTest extends GameTest {

    @Test
    public void launchLoadsAdsThenSplashLeadsToStartScreen() {
        // Gdx.app must be this very activity, since the helpers read input and the listener
        // through Gdx.
        assertSame(launcher, Gdx.app);
        assertEquals(Application.ApplicationType.Android, Gdx.app.getType());
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Both kinds of ad must already be loaded right after setup, before any screen asks for
        // them.
        assertTrue(CraziDiamond.isRewardVideoLoaded);
        assertTrue(((InterstitialAd) field(launcher, "interstitialAd")).isLoaded());
        // The banner is pinned to the bottom of the layout, so its bottom edge equals the layout's
        // height.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner().getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(layout().getHeight(), banner().getBottom());

        assertTrue(game().getScreen() instanceof SplashScreen);
        // The top score is stored while the splash is still up, so the start screen built
        // afterwards must show 42.
        PrefrenceManager.addTopScore(42);
        // 2000 ms plus the 100 ms idled at launch passes the 2 s splash.
        idle(2000);
        assertTrue(game().getScreen() instanceof StartScreen);
        assertEquals(View.GONE, banner().getVisibility());

        // Child 1 of the start table is the group holding the header, the top-score row and the
        // play button, at indexes 0 to 2.
        Group group = (Group) startActor(1);
        assertEquals("header", group.getChildren().get(0).getName());
        Label topScore = (Label) ((Group) group.getChildren().get(1)).getChildren().get(1);
        assertEquals("42", topScore.getText().toString());
        ImageButton play = (ImageButton) group.getChildren().get(2);
        // The play button's image starts at scale 0 and has grown to 1 two seconds later.
        assertEquals(0f, play.getImage().getScaleX(), 0.01f);
        idle(2000);
        assertEquals(1f, play.getImage().getScaleX(), 0.01f);
    }

    /**
     * The qualifiers give a 360 by 720 dp screen at mdpi, a ratio of 1 to 2, for which the start
     * stage's world is 800 by 1600.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-mdpi")
    public void anEighteenByNineScreenGetsTheTallStartLayout() {
        idle(2000);
        assertEquals(800f, startStage().getViewport().getWorldWidth(), 0f);
        assertEquals(1600f, startStage().getViewport().getWorldHeight(), 0f);
    }

    @Test
    public void volumeBoxStoresTheFlagForTheNextStart() {
        idle(2500);
        // The two turns toggle the flag both ways, and each checks that the flag survives a round
        // of play and the way back home.
        for (int turn = 0; turn < 2; turn++) {
            CheckBox box = (CheckBox) startActor(0);
            boolean checked = box.isChecked();
            // The box is checked exactly when the stored volume flag is off.
            assertEquals(!PrefrenceManager.isVolumeOn(), checked);

            tap(box);
            assertEquals(!checked, box.isChecked());
            assertEquals(checked, PrefrenceManager.isVolumeOn());
            assertEquals(checked ? 0f : 1f, (float) field(SoundManager.instance, "volume"), 0f);

            PlayScreen screen = play();
            crash(screen);
            // Child 0 of game-over button group 3 leads home to a new start screen, whose box must
            // show the flag the tap stored.
            tap(((Group) gameOverButton(screen, 3)).getChildren().get(0));
            assertEquals(!checked, ((CheckBox) startActor(0)).isChecked());
        }
    }

    @Test
    public void aboutWindowOpensSocialPagesAndClosesOnOutsideTap() {
        // Robolectric resolves no activity for an https view intent until one is registered, so
        // without this the icon taps would start nothing that could be read back.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        addActivityFor(filter);
        idle(2500);
        Stage stage = startStage();

        // Child 2 of the start table opens the about window. The window's stage becomes the
        // multiplexer's first processor, and the start stage is taken out so that it gets no
        // touches.
        tap(startActor(2));
        InputMultiplexer multiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
        AboutWindow about = (AboutWindow) ((Stage) multiplexer.getProcessors().first()).getActors().first();
        assertTrue(about.isVisible());
        assertFalse(multiplexer.getProcessors().contains(stage, true));
        idle(300);

        Group icons = (Group) about.getTable().getChildren().get(2);
        String[] pages = {"https://www.instagram.com/sample_gamedev", "https://www.facebook.com/sample.gamedev",
                "https://www.twitter.com/sample_gamedev"};
        for (int i = 0; i < pages.length; i++) {
            tap(icons.getChildren().get(i));
            // Each tap must start one view intent for the matching page, in the order of the
            // icons. getNextStartedActivity also consumes the intent, so each turn reads only its
            // own.
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }

        // A touch near the corner lands outside the window and closes it. The start stage is back
        // in the multiplexer, and 300 ms later the window's scale has moved away from 1.
        touch(10, 10);
        idle(300);
        assertTrue(multiplexer.getProcessors().contains(stage, true));
        assertNotEquals(1f, about.getScaleX(), 0.01f);
    }
}
