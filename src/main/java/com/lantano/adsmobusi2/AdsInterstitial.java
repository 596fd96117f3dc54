/*
 * Loads an interstitial ad on a background thread and later starts a full-screen activity to
 * display it. load validates the config, fetches through Network, preloads creatives when they
 * check out, and reports the outcome to the listener. show starts AdsInterstitialActivity only
 * when the activity passes its check and isLoaded is true.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.io.IOException;

public final class AdsInterstitial extends AbsLantanoAds {

    public AdsInterstitial() {
        config = AdConfig.createInterstitial();
    }

    @Override
    public void load(@NonNull final AdConfig config) {
        if (PreConditions.checkAdConfig(config, AdType.INTERSTITIAL)) {
            this.config = config;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adInfo = Network.getAds(config);
                        if (adInfo.isLoaded() && adInfo.checkCreatives()) {
                            adInfo.loadCreatives();
                        }
                    } catch (IllegalArgumentException | IOException e) {
                        // If getAds threw, this marks the previously held ad info as not loaded.
                        adInfo.setLoaded(false);
                    }

                    // The listener is notified after every load that passes the config check,
                    // whether it succeeded or failed.
                    AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                    DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(),
                            adInfo.isLoaded());
                }
            }).start();
        }
    }

    @Override
    public boolean show(@NonNull Activity activity) {
        boolean result = false;
        // Returns false and starts nothing when the ad is not ready.
        if (PreConditions.checkActivity(activity) && isLoaded()) {
            AdsInterstitialActivity.start(activity, adInfo, listener);
            result = true;
        }
        return result;
    }
}
