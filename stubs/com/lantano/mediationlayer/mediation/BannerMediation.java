// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.mediation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;

import java.util.List;

/**
 * STAND-IN for the mediation layer's base of a banner adapter.
 */
public abstract class BannerMediation extends MediationAdapter {

    protected BannerMediation() {
        super("banner");
    }

    /** The view the layer places in the host's layout. */
    @Nullable
    protected abstract ViewGroup getViewAd();

    @NonNull
    protected abstract List<Pair<String, String>> getCustomAnalyticsParams();
}
