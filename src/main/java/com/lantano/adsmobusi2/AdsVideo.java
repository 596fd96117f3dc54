/*
 * Loads a video ad on a background thread and later starts a full-screen activity to play it.
 * Unlike the interstitial, creatives are preloaded whenever the fetch reports loaded, with no
 * checkCreatives test. The listener always hears the load result once the config check passes.
 * show starts AdsVideoActivity only when the activity passes its check and isLoaded is true.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.io.IOException;

public final class AdsVideo extends AbsLantanoAds {

    public AdsVideo() {
        config = AdConfig.createVideo();
    }

    @Override
    public void load(@NonNull final AdConfig config) {
        if (PreConditions.checkAdConfig(config, AdType.VIDEO)) {
            this.config = config;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adInfo = Network.getAds(config);
                        if (adInfo.isLoaded()) {
                            adInfo.loadCreatives();
                        }
                    } catch (IllegalArgumentException | IOException e) {
                        // If getAds threw, the previous ad info is the one marked not loaded.
                        adInfo.setLoaded(false);
                    }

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
        if (PreConditions.checkActivity(activity) && isLoaded()) {
            AdsVideoActivity.start(activity, adInfo, listener);
            result = true;
        }
        return result;
    }
}
