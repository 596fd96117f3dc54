package com.lantano.mediationlayer.mediation.lantano;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.LantanoAds;
import com.lantano.mediationlayer.adapters.interfaces.DependencyInterface;
import com.lantano.mediationlayer.adapters.interfaces.VersionInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.mediation.base.utils.HasDependencies;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared helper for the banner, interstitial and video mediations: dependency check,
 * version and config building.
 */
public enum NoLantanoMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    static final String KEY_BUNDLE = "bundle";

    static final String KEY_ID = "id";
    static final String KEY_HASH = "hash";
    static final String KEY_ECPM = "ecpm";

    /**
     * Any value other than NETWORK_GENERAL takes the keyed branch of getAdConfig.
     */
    static final int NETWORK_GENERAL = 1001;
    static final int NETWORK_CROSS = 1010;
    static final int NETWORK_CUSTOM = 1011;

    /**
     * Return if mediation has all dependencies to use it
     *
     * @return True if is ready to use, otherwise will return false
     */
    @Override
    public boolean hasDependencies() {
        // Usable only when the named class from the ads library can be found.
        return HasDependencies.INSTANCE.check(NETWORK_GENERAL, "com.lantano.adsmobusi2.LantanoAds");
    }

    /**
     * Return mediation version
     *
     * @return Formated version
     */
    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // Reports a fixed version only when the dependency check passes.
        return hasDependencies() ? LantanoAds.VERSION : "Unresolved dependencies";
    }

    /**
     * Return a Ad config for lantano mediation
     *
     * @param config        Lantano mediation config
     * @param lantanoNetwork Network that should use
     * @param adType        Adtype
     * @return Lantano mediation config
     */
    @NonNull
    public AdConfig getAdConfig(@NonNull Config config, int lantanoNetwork, @NonNull AdType adType) {
        AdConfig adConfig;

        if (lantanoNetwork == NETWORK_GENERAL) {
            // If network is default, its app and no params are needed
            String idApp = String.valueOf(config.get(KEY_BUNDLE));
            adConfig = new AdConfig(adType, idApp);
        } else {
            // If network is cross o custom, strings will need hashapp, idnetwork, ecpm and hashcmpg
            String idApp = String.valueOf(config.get(KEY_ID));
            String hashCmpg = String.valueOf(config.get(KEY_HASH));
            String ecpm = String.valueOf(config.get(KEY_ECPM));
            // The network number is sent as text, e.g. 1010 becomes "1010".
            adConfig = new AdConfig.Builder(adType)
                    .add(AdConfig.KEY_HASHAPP, idApp)
                    .add(AdConfig.KEY_NETWORK, String.valueOf(lantanoNetwork))
                    .add(AdConfig.KEY_CAMPAIGN, hashCmpg)
                    .add("ecpm", ecpm.equals("1") ? "" : ecpm).build();
        }

        return adConfig;
    }

    /**
     * Create analytics custom params from config
     *
     * @param adConfig AdConfig from lantano mediation
     * @return List with analytics custom params
     */
    @NonNull
    public List<Pair<String, String>> createCustomAnalyticsParams(AdConfig adConfig) {
        List<Pair<String, String>> params = new ArrayList<>();

        // Only the hashcmpg and ecpm pairs are kept, in config order. A config without them gives
        // an empty list.
        for (Pair<String, String> pair : adConfig.get()) {
            if (pair.first.equals(AdConfig.KEY_CAMPAIGN)) {
                params.add(pair);
            }

            if (pair.first.equals("ecpm")) {
                params.add(pair);
            }
        }

        return params;
    }
}
