/*
 * Plays whole rounds through touches and checks the rules of the play screen: steering and
 * scoring, speed, the camera tilt after ten seconds, pillar spacing, the end of a round with its
 * top score and interstitial, the continue offer paid for by a rewarded video, the game-over
 * buttons, and what dispose frees. Tests set the game's static values (top score, rounds without
 * reward, previous played time, the video flag) before the crash that reads them. interstitial()
 * is taken before the crash it watches. Showing the ad leaves it unloaded, so isLoaded tells
 * whether that round end showed it.
 */
package com.garlanor.crazidiamond.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.garlanor.crazidiamond.Accessors.WindowAccessor;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.PrefrenceManager;
import com.garlanor.crazidiamond.sprites.Pillar;
import com.garlanor.crazidiamond.windows.ContinueWindow;
import com.garlanor.crazidiamond.windows.GameOverWindow;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayTest extends GameTest {

    @Test
    public void tapsSteerTheDiamondThroughGapsThatScore() {
        PlayScreen screen = play();
        // The banner is visible during play, while the start screen hides it.
        assertEquals(View.VISIBLE, banner().getVisibility());
        Instructions instructions = (Instructions) field(screen, "instructions");
        Label tapToStart = (Label) ((Table) instructions.getStage().getActors().first()).getChildren().first();
        assertEquals("Tap to start", tapToStart.getText().toString());
        // The diamond waits at x 0 until the first tap.
        assertEquals(0f, screen.character.getPosition().x, 0f);

        // The first tap starts the round and sends the diamond up, so 100 ms later it is above
        // 512.
        touch(180, 320);
        idle(100);
        float y = screen.character.getPosition().y;
        assertTrue(y > 512);
        // A tap turns the vertical motion around, so after the second one the diamond is lower
        // than before. fly relies on this to steer.
        touch(180, 320);
        idle(100);
        assertTrue(screen.character.getPosition().y < y);
        // The body keeps the sprite's turn, in radians: none before a spin.
        Array<Body> bodies = new Array<>();
        screen.world.getBodies(bodies);
        for (Body body : bodies) {
            if (body.getType() == BodyDef.BodyType.DynamicBody) {
                assertEquals(0f, body.getAngle(), 0f);
            }
        }

        // Eight points come in under 10 s of played time, before the camera tilt that is checked
        // at 10.1 s below.
        steer(screen, 8);
        Hud hud = (Hud) field(screen, "hud");
        // The first child of the Hud's table is its score label.
        Label score = (Label) ((Table) hud.stage.getActors().first()).getChildren().first();
        assertEquals("8", score.getText().toString());
        assertTrue(PlayScreen.getPlayedTime() < 10);
        // By now the diamond has sped up to 600, so it moves 500 a second to the right.
        float x = screen.character.getPosition().x;
        float time = PlayScreen.getPlayedTime();
        steer(screen, 9);
        assertEquals(500f, (screen.character.getPosition().x - x) / (PlayScreen.getPlayedTime() - time), 1f);
        // The camera's up vector has no x part until played time passes 10 s, and has one
        // afterwards.
        assertEquals(0f, screen.camera.up.x, 0f);
        fly(screen, 0, () -> PlayScreen.getPlayedTime() > 10.1f);
        assertNotEquals(0f, screen.camera.up.x, 0.001f);

        // The positions are sorted first because the order of screen.pillars is not their order
        // along x.
        List<Float> positions = new ArrayList<>();
        for (Pillar pillar : screen.pillars) {
            positions.add(pillar.getPositionX());
        }
        Collections.sort(positions);
        float first = positions.get(0);
        // 1608 is 4 × 402, so the check comes down to first − 500 being a whole multiple of 402;
        // for example 500 + 3 × 402 = 1706 passes.
        assertTrue(first > 500 && (first - 500) % 1608 % 402 == 0);
        for (int i = 1; i < positions.size(); i++) {
            // Every following pillar sits exactly one step of 402 further, with no gap and no
            // pillar twice.
            assertEquals(first + i * 402, positions.get(i), 0f);
        }
    }

    @Test
    public void aPillarEndsTheRoundAndABeatenTopScoreIsStored() {
        PlayScreen screen = play();
        // A top score of 0 makes sure the round beats it. Two rounds without reward and a previous
        // played time of 0 set up the case where the interstitial is shown.
        PrefrenceManager.addTopScore(0);
        CraziDiamond.playedTimesWithoutReward = 2;
        PlayScreen.setPreviousPlayedTime(0);
        InterstitialAd interstitial = interstitial();

        steer(screen, 5);
        crash(screen);
        assertEquals(CraziDiamond.GameState.OVER, CraziDiamond.currentState);
        // After the crash the round is OVER and the diamond is still marked as falling.
        assertTrue(screen.character.isFalling());
        assertEquals(Hud.score, PrefrenceManager.getTopScore());
        // With these settings the end of the round shows the interstitial, which leaves it
        // unloaded.
        assertFalse(interstitial.isLoaded());
        // The round's own played time, over 4 s for five gaps, becomes the previous played time.
        assertTrue(PlayScreen.getPreviousPlayedTime() > 4);
    }

    @Test
    public void lossRulesForTopScoreAndInterstitial() {
        PlayScreen screen = play();
        InterstitialAd interstitial = interstitial();
        CraziDiamond.playedTimesWithoutReward = 2;
        // The same count of rounds but a previous played time of 100: this round end leaves the
        // interstitial loaded, so it was not shown.
        PlayScreen.setPreviousPlayedTime(100);
        steer(screen, 5);
        crash(screen);
        assertTrue(interstitial.isLoaded());

        // Button 2 of the game-over group is retry, which builds a new PlayScreen. The 500 ms wait
        // covers the time in which taps are ignored, as after Play.
        tap(gameOverButton(screen, 2));
        idle(500);
        screen = (PlayScreen) game().getScreen();
        // Both values are set after the retry. A round that ends at once stays below 100 and
        // leaves the stored top score alone, and with a previous time of 0 the interstitial is
        // again not shown.
        PrefrenceManager.addTopScore(100);
        PlayScreen.setPreviousPlayedTime(0);
        crash(screen);
        assertEquals(100, PrefrenceManager.getTopScore());
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void rewardedVideoAddsAChanceAndResumesTheRound() {
        PlayScreen screen = play();
        // Seven points, one more than the six that get no offer in a later test.
        steer(screen, 7);
        crash(screen);
        int score = Hud.score;
        ContinueWindow offer = window(screen, ContinueWindow.class);
        // While the offer is open, no game-over window takes input.
        assertEquals("Continue ?", ((Label) offer.getTable().getChildren().first()).getText().toString());
        assertNull(window(screen, GameOverWindow.class));

        Actor yes = continueButton(screen);
        // Yes plays the rewarded video. The round goes back to START with 3 chances and the score
        // unchanged.
        tap(yes);
        assertEquals(3, CraziDiamond.currentChance);
        assertEquals(CraziDiamond.GameState.START, CraziDiamond.currentState);
        assertEquals(score, Hud.score);
        // The diamond is put back at the gap it had reached: the score times one pillar step, less
        // LEFT_START, within 1. For a score of 7 that is 7 × (PILLAR_SPACING + PILLAR_WIDTH) −
        // LEFT_START.
        assertEquals(score * (Pillar.PILLAR_SPACING + Pillar.PILLAR_WIDTH) - Pillar.LEFT_START,
                screen.character.getPosition().x, 1f);
        assertFalse(screen.character.isFalling());

        // Tapping yes again does not add another chance.
        tap(yes);
        assertEquals(3, CraziDiamond.currentChance);

        InterstitialAd interstitial = interstitial();
        // The next crash ends in game over, and that round end shows the interstitial.
        crash(screen);
        assertNotNull(window(screen, GameOverWindow.class));
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void unansweredOfferGivesWayToGameOverAfterFiveSeconds() {
        PlayScreen screen = play();
        steer(screen, 7);
        crash(screen);
        assertNotNull(window(screen, ContinueWindow.class));
        // After five seconds without an answer the offer is gone and game over takes input.
        idle(5000);
        assertNull(window(screen, ContinueWindow.class));
        assertNotNull(window(screen, GameOverWindow.class));
    }

    @Test
    public void offerNeedsAScoreOverSixAndALoadedVideo() {
        PlayScreen screen = play();
        steer(screen, 6);
        crash(screen);
        // A score of exactly six is not enough for an offer.
        assertEquals(6, Hud.score);
        assertNull(window(screen, ContinueWindow.class));
        assertNotNull(window(screen, GameOverWindow.class));

        tap(gameOverButton(screen, 2));
        idle(500);
        screen = (PlayScreen) game().getScreen();
        // Clearing the video flag alone withholds the offer, even at seven points.
        CraziDiamond.isRewardVideoLoaded = false;
        steer(screen, 7);
        crash(screen);
        assertNull(window(screen, ContinueWindow.class));
        assertNotNull(window(screen, GameOverWindow.class));
    }

    @Test
    public void withoutConnectionNoOfferIsMade() {
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isConnectionAvailable is false, which withholds the offer at
        // seven points.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(launcher.isConnectionAvailable());
        PlayScreen screen = play();
        steer(screen, 7);
        crash(screen);
        assertNull(window(screen, ContinueWindow.class));
        assertNotNull(window(screen, GameOverWindow.class));
    }

    @Test
    public void gameOverWindowSharesRetriesAndGoesHome() throws Exception {
        // Registers a handler for text/plain send intents so that the share chooser has something
        // to start.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        addActivityFor(filter);

        PlayScreen screen = play();
        steer(screen, 2);
        crash(screen);
        GameOverWindow window = window(screen, GameOverWindow.class);
        // The window shows the round's final score.
        assertEquals(String.valueOf(Hud.score), window.score.getText().toString());
        // A fade starts from transparent, whatever a reused tween held before.
        float[] alpha = {1f};
        // getValues with FADE writes the window's current alpha into the array.
        new WindowAccessor().getValues(window, WindowAccessor.FADE, alpha);
        assertEquals(0f, alpha[0], 0f);

        // Child 1 of button group 3 shares the score: it starts a chooser that wraps a send
        // intent, and the intent's text begins with the score line.
        tap(((Group) gameOverButton(screen, 3)).getChildren().get(1));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Beat My Score " + Hud.score + " in Crazi Diamond."));

        // Retry swaps the screen at once, and the new screen's Hud sets the static score back to
        // 0.
        tap(gameOverButton(screen, 2));
        assertNotSame(screen, game().getScreen());
        screen = (PlayScreen) game().getScreen();
        assertEquals(0, Hud.score);
        // Waits out the ignored taps, then crashes straight away and goes home through child 0 of
        // group 3, where the banner is hidden again.
        idle(500);
        crash(screen);
        tap(((Group) gameOverButton(screen, 3)).getChildren().get(0));
        assertTrue(game().getScreen() instanceof StartScreen);
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void disposingAPlayScreenFreesItsWindowsButNotTheGamesBatch() {
        idle(2000);
        // Built directly, with the launcher as both resolver and handler, and shown by hand, so
        // that dispose can be called without setScreen.
        PlayScreen screen = new PlayScreen(game(), launcher, launcher);
        screen.show();
        // Collects the textures of both windows before dispose so they can be checked afterwards.
        List<Texture> textures = textures((Actor) field(screen, "continueWindow"),
                textures((Actor) field(screen, "window"), new ArrayList<>()));
        screen.dispose();
        for (Texture texture : textures) {
            // A handle of 0 means the texture was freed. The message names any texture that was
            // not.
            assertEquals(texture.toString(), 0, texture.getTextureObjectHandle());
        }
        // The game frees its batch at exit; a second free would throw.
        game().dispose();
    }

    /** Adds the textures of the fonts and buttons in the actor and its children. */
    private static List<Texture> textures(Actor actor, List<Texture> textures) {
        // Labels add every page of their font, image buttons add the texture behind their up
        // image, and other groups recurse into their children. Any other actor adds nothing.
        if (actor instanceof Label) {
            for (TextureRegion region : ((Label) actor).getStyle().font.getRegions()) {
                textures.add(region.getTexture());
            }
        } else if (actor instanceof ImageButton) {
            // Expects the up image to be a TextureRegionDrawable. Any other drawable makes the
            // cast throw.
            textures.add(((TextureRegionDrawable) ((ImageButton) actor).getStyle().imageUp).getRegion().getTexture());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                textures(child, textures);
            }
        }
        return textures;
    }
}
