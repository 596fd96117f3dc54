/*
 * A singleton that forwards each ad event to the given AdsListener. A null listener makes every
 * call do nothing, so callers need not check for it.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Hands each event to the host's listener, when one is set, on the calling thread.
 */
enum DelegateManager {

    /**
     * The single enum constant is the only way to reach these methods.
     */
    INSTANCE;

    void notifyOnLoad(@Nullable AdsListener listener, @NonNull AdType adType, boolean isLoaded) {
        if (listener != null) {
            listener.onLoad(adType, isLoaded);
        }
    }

    void notifyOnShow(@Nullable AdsListener listener, @NonNull AdType adType) {
        if (listener != null) {
            listener.onShow(adType);
        }
    }

    void notifyOnClick(@Nullable AdsListener listener, @NonNull AdType adType) {
        if (listener != null) {
            listener.onClick(adType);
        }
    }

    void notifyOnClose(@Nullable AdsListener listener, @NonNull AdType adType) {
        if (listener != null) {
            listener.onClose(adType);
        }
    }
}
