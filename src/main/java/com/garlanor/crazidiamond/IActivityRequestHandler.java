package com.garlanor.crazidiamond;

/**
 * Handle every Ad Request here
 */
public interface IActivityRequestHandler {
    /**
     * true makes the banner ad visible, false hides it.
     */
    void showAds(boolean show);
}
