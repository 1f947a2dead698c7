/*
 * Hosts the libGDX game inside an Android activity and supplies the native services the game calls
 * through ActionResolver and IActivityRequestHandler. onCreate builds a RelativeLayout with the
 * game view and a banner ad pinned at the bottom, and starts loading the rewarded and interstitial
 * ads. Ad callbacks write into CraziDiamond's static fields: whether a rewarded video is ready,
 * the current chances and the plays without reward. That is how ad results reach the game. Calls
 * from the game are moved onto the UI thread, through runOnUiThread or the handler, before they
 * touch any ad object or view.
 */
package com.garlanor.crazidiamond;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.garlanor.crazidiamond.screens.Hud;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AndroidLauncher extends AndroidApplication implements ActionResolver, IActivityRequestHandler {

    private static final String AD_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002";
    private static final String AD_REWARD_ID = "ca-app-pub-0000000000000000/0000000003";

    private static final String AD_BANNER_ID = "ca-app-pub-0000000000000000/0000000001";

    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";

    /**
     * Assigned near the end of onCreate and read by the handler whenever a showAds message
     * arrives.
     */
    private AdView bannerAd;

    private static final String GAME_URL = "https://play.google.com/store/apps/details?id=com.garlanor.crazidiamond&hl=en";
    private InterstitialAd interstitialAd;

    private RewardedVideoAd rewardedVideoAd;


    private View gameView;

    /**
     * One request built once and reused for every banner, interstitial and rewarded load.
     */
    private final AdRequest _adRequest = new AdRequest.Builder().build();

    /**
     * Message codes for the handler: showAds maps true to SHOW_ADS and false to HIDE_ADS.
     */
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread and can
     * change the banner view even when showAds is called from the game's render thread; any other
     * message code is ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ADS: {
                    bannerAd.setVisibility(View.VISIBLE);
                    break;
                }
                case HIDE_ADS: {
                    bannerAd.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised with the app id before any ad object below is created.
        MobileAds.initialize(this.getApplicationContext(), APP_ID);
        // Window features must be requested before setContentView, which happens at the end of
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;


        RelativeLayout layout = new RelativeLayout(this);
        // The activity is passed twice, as ActionResolver and as IActivityRequestHandler, so the
        // game reaches every native feature through this one object.
        gameView = initializeForView(new CraziDiamond(this, this), config);
        layout.addView(gameView);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setImmersiveMode(true);

        // The listener keeps CraziDiamond.isRewardVideoLoaded in step with the ad's state and
        // applies rewards to the game's static counters.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                Gdx.app.log("Ad Loaded", "Called");
                CraziDiamond.isRewardVideoLoaded = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Gdx.app.log("Rewared Ad Closed", "Closed Ad");
                // A closed video cannot be shown again, so the flag drops and the next video is
                // requested at once.
                CraziDiamond.isRewardVideoLoaded = false;
                rewardedVideoAd.loadAd(AD_REWARD_ID, _adRequest);
            }

            @Override
            public void onRewarded(final RewardItem rewardItem) {

                // The reward amount is added to the shared chance count and the
                // plays-without-reward counter starts again; for example, with currentChance 1 and
                // an amount of 1, the player now has 2.
                CraziDiamond.currentChance += rewardItem.getAmount();
                CraziDiamond.playedTimesWithoutReward = 0;

                Gdx.app.log("Rewarded Type", rewardItem.getType());
                Gdx.app.log("Rewarded Amount", String.valueOf(rewardItem.getAmount()));
                Gdx.app.log("Current Chance", String.valueOf(CraziDiamond.currentChance));

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // There is no retry here; showRewardedVideo requests a new load when it finds
                // nothing loaded.
                CraziDiamond.isRewardVideoLoaded = false;
                Gdx.app.log("Failed To Load ", "Reward Ad");
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

        });
        // The first load starts only after the listener is set, so its loaded or failed callback
        // is not missed.
        rewardedVideoAd.loadAd(AD_REWARD_ID, _adRequest);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setImmersiveMode(true);
        interstitialAd.setAdUnitId(AD_INTERSTITIAL_ID);

        // This first call finds nothing loaded and only requests an ad; the close listener is
        // attached afterwards and reloads after each shown interstitial.
        showOrLoadInterstitial();

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(_adRequest);
            }

        });


        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom centre; it is drawn over the game view because it is added
        // to the layout second.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bannerAd = createBannerAd(AD_BANNER_ID);

        layout.addView(bannerAd, adParams);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts loading the banner as soon as it is built; the caller attaches it to the layout.
     */
    public AdView createBannerAd(String bannerAdID) {
        AdView bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(bannerAdID);
        bannerAd.setBackgroundColor(Color.TRANSPARENT);
        bannerAd.loadAd(_adRequest);
        return bannerAd;
    }


    @Override
    public void showOrLoadInterstitial() {
        try {
            // Ad calls run on the UI thread; if nothing is ready, the call only requests a load,
            // so the game must call again later to show an ad.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        interstitialAd.loadAd(_adRequest);
                    }

                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void showRewardedVideo() {
        try {
            // Same show-or-load pattern as showOrLoadInterstitial; the reward arrives later
            // through the listener set in onCreate, not as a result of this call.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    } else {
                        rewardedVideoAd.loadAd(AD_REWARD_ID, _adRequest);
                    }
                }

            });

        } catch (Exception e) {

        }
    }

    @Override
    public boolean isConnectionAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Returns false when there is no active network, or when one exists but is not yet
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void share() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The message embeds the current Hud.score and the store page address.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Beat My Score " + Hud.score + " in Crazi Diamond.\nDownload the Game from Google Play. \n" + GAME_URL);
            // The chooser opens only if some app can handle plain-text sends.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void openBrowser(String platform) {
        Uri platformUri = null;
        // Any platform name other than the three listed leaves platformUri null.
        switch (platform) {
            case "insta":
                platformUri = Uri.parse("https://www.instagram.com/sample_gamedev");
                break;
            case "twitter":
                platformUri = Uri.parse("https://www.twitter.com/sample_gamedev");
                break;
            case "facebook":
                platformUri = Uri.parse("https://www.facebook.com/sample.gamedev");
                break;
            default:
                break;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, platformUri);

        // Starts the view intent only when some activity can resolve it.
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(browserIntent);
        }
    }


    /**
     * Writes the bitmap as a PNG into a Screenshots folder under external storage, creating the
     * folder and the file when absent; write errors are printed and the File is still returned.
     */
    private File store(Bitmap bm, String fileName) throws IOException {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);
        if (!file.exists())
            file.createNewFile();
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 85 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    @Override
    public void showAds(boolean show) {
        // Only posts a message and returns; the visibility change happens later on the handler's
        // thread.
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
}
