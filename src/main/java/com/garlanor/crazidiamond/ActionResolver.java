package com.garlanor.crazidiamond;

/**
 * Every feature which requires Native Implementation will
 * be declared here.
 */
public interface ActionResolver {
    /**
     * Shows the interstitial if one is loaded, otherwise starts loading one.
     */
    void showOrLoadInterstitial();

    void showRewardedVideo();

    //Check for internet connectivity
    boolean isConnectionAvailable();

    void share();

    /**
     * platform is a key such as "insta", "twitter" or "facebook".
     */
    void openBrowser(String platform);
}
