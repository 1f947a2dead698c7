package com.garlanor.crazidiamond.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class LaunchTest extends GameTest {

    @Test
    public void launchShowsSplashThenStartScreenWithBannerHidden() {
        assertSame(launcher, Gdx.app);
        assertEquals(Application.ApplicationType.Android, Gdx.app.getType());
        assertTrue(game().getScreen() instanceof SplashScreen);
        idle(2500);
        assertTrue(game().getScreen() instanceof StartScreen);
        assertEquals(View.GONE, banner().getVisibility());
    }
}
