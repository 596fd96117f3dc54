/*
 * Base for ad formats that keeps a config, listener and ad info, and treats an ad as ready only
 * when its info is flagged loaded and a creative path exists for the current orientation.
 */
package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;

abstract class AbsLantanoAds implements LantanoAds {

    AdsListener listener;
    AdConfig config;
    AdInfo adInfo = new AdInfoBuilder().setLoaded(false).createAdInfo();

    public void setAdConfig(@NonNull AdConfig adConfig) {
        this.config = adConfig;
    }

    public void load() {
        load(config);
    }

    public boolean isLoaded() {
        return adInfo.isLoaded() && adInfo.checkCreatives();
    }

    abstract boolean show(@NonNull Activity activity);

    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }
}
