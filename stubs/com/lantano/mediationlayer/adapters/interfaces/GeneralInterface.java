// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.adapters.interfaces;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;

/**
 * STAND-IN for the mediation layer's interface of a full-screen (interstitial, video) adapter.
 */
public interface GeneralInterface extends DependencyInterface {
    void init(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener);

    void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener listener);

    boolean isLoaded();

    boolean show(@NonNull Activity activity, @NonNull String extra);
}
