/*
 * Collects the key/value parameters of an ad request as string pairs, always starting with the
 * platform pair and the numeric format code derived from the ad type. Extra pairs come from a
 * publisher id, a caller list, add(), or the Builder; getNetwork reads the network back out of the
 * same list.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AdConfig {

    public static final String KEY_CAMPAIGN = "hashcmpg";
    public static final String KEY_NETWORK = "idnetwork";
    public static final String KEY_HASHAPP = "hashapp";
    private static final String KEY_PUBLISHER = "idpublisher";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_SO = "so";
    private static final String KEY_SO_ANDROID = "2";
    private final List<Pair<String, String>> pairs = new ArrayList<>();
    private final AdType adType;

    private AdConfig(@NonNull AdType adType) {
        this.adType = adType;

        pairs.clear();
        // Every config therefore begins with so=2 then format, before any caller pairs; e.g. a
        // BANNER config starts [so=2, format=1].
        pairs.add(new Pair<>(KEY_SO, KEY_SO_ANDROID));
        pairs.add(new Pair<>(KEY_FORMAT, convertAdTypeToBackendType(adType)));
    }

    public AdConfig(@NonNull AdType adType, @NonNull String id) {
        this(adType);
        pairs.add(new Pair<>(KEY_PUBLISHER, id));
    }

    public AdConfig(@NonNull AdType adType, @NonNull List<Pair<String, String>> pairs) {
        this(adType);
        // The given pairs are copied into this list, so later changes to the caller's list or
        // builder do not reach this config.
        this.pairs.addAll(pairs);
    }

    @NonNull
    public AdType getType() {
        return adType;
    }

    @NonNull
    public NetworkType getNetwork() {
        // The first idnetwork pair whose value matches CROSS or CUSTOM decides; pairs with other
        // values are skipped, and with no match the result is GENERAL.
        for (Pair<String, String> pair : pairs) {
            if (KEY_NETWORK.equals(pair.first)) {
                try {
                    if (String.valueOf(NetworkType.CROSS.getType()).equals(pair.second)) {
                        return NetworkType.CROSS;
                    } else if (String.valueOf(NetworkType.CUSTOM.getType()).equals(pair.second)) {
                        return NetworkType.CUSTOM;
                    }
                } catch (Exception e) {
                    // keep looking at the remaining pairs
                }
            }
        }
        return NetworkType.GENERAL;
    }

    public void add(@NonNull String key, @NonNull Object value) {
        // Values are stored as text, e.g. 5 becomes "5".
        pairs.add(new Pair<>(key, String.valueOf(value)));
    }

    @NonNull
    public List<Pair<String, String>> get() {
        // Returns the live list, so callers adding to it change this config.
        return pairs;
    }

    @NonNull
    static String convertAdTypeToBackendType(@NonNull AdType adType) {
        String typeConverted;
        // Example: VIDEO gives "3"; any enum value not listed gives "-1".
        switch (adType) {
            case BANNER:
                typeConverted = "1";
                break;

            case INTERSTITIAL:
                typeConverted = "2";
                break;

            case VIDEO:
                typeConverted = "3";
                break;

            case REWARDED_VIDEO:
                typeConverted = "4";
                break;

            case AUTO:
                typeConverted = "5";
                break;

            default:
                typeConverted = "-1";
                break;
        }
        return typeConverted;
    }

    static AdConfig createBanner() {
        return new AdConfig(AdType.BANNER);
    }

    static AdConfig createInterstitial() {
        return new AdConfig(AdType.INTERSTITIAL);
    }

    static AdConfig createVideo() {
        return new AdConfig(AdType.VIDEO);
    }

    public static class Builder {
        private final List<Pair<String, String>> pairs = new ArrayList<>();
        private final AdType adType;

        public Builder(@NonNull AdType adType) {
            this.adType = adType;
        }

        /**
         * Adds a key/value pair to the ad request.
         */
        @NonNull
        public Builder add(@NonNull String key, @NonNull String value) {
            pairs.add(new Pair<>(key, value));
            return this;
        }

        /**
         * Returns an ad request with the specified parameters.
         */
        @NonNull
        public AdConfig build() {
            // The built config gets so and format first, followed by the pairs added here in
            // order.
            return new AdConfig(adType, pairs);
        }

    }
}
