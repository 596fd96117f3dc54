// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.adapters.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.adapters.models.Config;

/**
 * STAND-IN for the mediation layer that loads the adapter, with only the members the adapter
 * calls: the base of every adapter, holding what the layer hands it.
 */
public abstract class MediationAdapter {

    /** The layer's side of an adapter: told the load result. */
    public interface MediationAdapterListener {
        void onMediationLoad(@NonNull MediationAdapter adapter, boolean isLoaded);
    }

    private final String type;
    private String mediation;
    private String humanReadableName;
    private boolean premium;
    private String extra = "";
    private Config config;
    private MediationAdapterListener mediationListener;

    protected MediationAdapter(@NonNull String type) {
        this.type = type;
    }

    /** Creates an adapter by its class name, as the layer loads a plug-in, and hands it its setup. */
    @NonNull
    public static MediationAdapter create(@NonNull String className, @NonNull String mediation,
                                          @NonNull String humanReadableName, boolean premium,
                                          @NonNull Config config) throws ReflectiveOperationException {
        MediationAdapter adapter = (MediationAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        adapter.mediation = mediation;
        adapter.humanReadableName = humanReadableName;
        adapter.premium = premium;
        adapter.config = config;
        return adapter;
    }

    protected void setMediationListener(@Nullable MediationAdapterListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    protected void notifyMediationLoad(boolean isLoaded) {
        MediationAdapterListener listener = mediationListener;
        if (listener != null) {
            listener.onMediationLoad(this, isLoaded);
        }
    }

    protected void removeMediationListener() {
        mediationListener = null;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getHumanReadableName() {
        return humanReadableName;
    }

    public boolean isPremium() {
        return premium;
    }

    @NonNull
    public String getExtra() {
        return extra;
    }

    public void setExtra(@NonNull String extra) {
        this.extra = extra;
    }

    @NonNull
    public String getMediation() {
        return mediation;
    }

    @NonNull
    public Config getConfig() {
        return config;
    }
}
