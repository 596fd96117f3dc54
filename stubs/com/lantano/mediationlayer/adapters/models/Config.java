// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.adapters.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the mediation layer's adapter config: the keys the layer got for one network.
 */
public final class Config {

    private final Map<String, String> values;

    public Config(@NonNull Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    @Nullable
    public String get(@NonNull String key) {
        return values.get(key);
    }
}
