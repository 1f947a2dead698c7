/*
 * Handles Box2D contacts for the game world, checking only fixture B's body user data. Starting
 * contact with a "pillar" body ends the run: it saves a higher top score, sets the shared game
 * state to OVER and, on Android when the character is not already falling, plays a sound, may show
 * an interstitial and stores this run's time as the previous one. Ending contact with a "gem" body
 * adds one point to the HUD while the character is not falling.
 */
package com.garlanor.crazidiamond.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.garlanor.crazidiamond.ActionResolver;
import com.garlanor.crazidiamond.CraziDiamond;
import com.garlanor.crazidiamond.PrefrenceManager;
import com.garlanor.crazidiamond.sprites.Character;
import com.garlanor.crazidiamond.utils.SoundManager;

class WorldContactListener implements ContactListener {

    private CraziDiamond game;
    private Hud hud;
    private Character character;
    private final OrthographicCamera camera;
    private final ActionResolver actionResolver;

    public WorldContactListener(CraziDiamond game, OrthographicCamera camera, Hud hud, Character character, ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
        this.character = character;
        this.game = game;
        this.hud = hud;
        this.camera = camera;
    }


    @Override
    public void beginContact(Contact contact) {

        Fixture fB = contact.getFixtureB();
        // == compares references, so it matches only when the user data is the same String
        // instance as this literal; an equal string built at run time would not match.
        if (fB.getBody().getUserData() == "pillar") {
            // The score is saved only when strictly higher; a tie leaves the stored value
            // unchanged.
            if (PrefrenceManager.getTopScore() < Hud.score) {
                //Save top score
                PrefrenceManager.addTopScore(Hud.score);
            }
            CraziDiamond.currentState = CraziDiamond.GameState.OVER;
            if (Gdx.app.getType() == Application.ApplicationType.Android && !character.isFalling()) {
                SoundManager.instance.playGameOverSound();
                //Show an interstitial after a run longer than the previous one
                if (PlayScreen.getPlayedTime() > PlayScreen.getPreviousPlayedTime() && PlayScreen.getPlayedTime() > 4f && CraziDiamond.currentChance >= 2) {
                    actionResolver.showOrLoadInterstitial();
                } else if (CraziDiamond.playedTimesWithoutReward >= 2 &&
                        PlayScreen.getPlayedTime() > PlayScreen.getPreviousPlayedTime() && PlayScreen.getPlayedTime() > 4f) {
                    actionResolver.showOrLoadInterstitial();
                }
                // The previous time is only updated inside this Android branch.
                PlayScreen.setPreviousPlayedTime(PlayScreen.getPlayedTime());

            }
            character.fallen(camera);

        }

    }


    @Override
    public void endContact(Contact contact) {

        Fixture fB = contact.getFixtureB();

        if ((!character.isFalling() && (fB.getBody().getUserData() == "gem"))) {

            hud.addScore(1);
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    private boolean characterOut() {
        //Check if the character is below the start area
        return (character.getPosition().y < Gdx.graphics.getPpiY());
    }
}
