/*
 * Common contract for ad types: set a config, load asynchronously, register a listener and query
 * readiness.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

public interface LantanoAds {

    String VERSION = "2.1.1";

    void setAdConfig(@NonNull AdConfig config);

    void load();

    void load(@NonNull AdConfig config);

    void setListener(@NonNull AdsListener listener);

    boolean isLoaded();
}
