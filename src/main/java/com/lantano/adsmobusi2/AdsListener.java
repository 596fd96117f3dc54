package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;

/**
 * Host callbacks for an ad's lifecycle. onClose is optional: banners never close.
 */
public abstract class AdsListener {

    public abstract void onLoad(@NonNull AdType adType, boolean isLoaded);

    public abstract void onShow(@NonNull AdType adType);

    public abstract void onClick(@NonNull AdType adType);

    public void onClose(@NonNull AdType adType) {
    }
}
