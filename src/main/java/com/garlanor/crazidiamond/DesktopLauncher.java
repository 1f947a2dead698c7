package com.garlanor.crazidiamond;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a window, with no ActionResolver or IActivityRequestHandler.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Crazi Diamond");
        config.setWindowedMode(CraziDiamond.V_WIDTH, CraziDiamond.V_HEIGHT);
        new Lwjgl3Application(new CraziDiamond(), config);
    }
}
