/*
 * Connects a third-party full-screen interstitial to the mediation layer. init registers the
 * mediation listener, builds an AdConfig for the subclass's network and starts the load. The
 * listener reports the first load result, then detaches the mediation listener; shows and clicks
 * go to DelegateManager and analytics. Closing the ad requests another one. show only displays an
 * ad that isLoaded reports ready.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsInterstitial;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.InterstitialMediation;
import com.lantano.mediationlayer.utils.Logger;

abstract class LantanoInterstitialMediation extends InterstitialMediation implements GeneralInterface {

    private AdsInterstitial adsInterstitial;

    @Override
    public void init(
            @NonNull final Activity activity,
            @NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        // Registered before loading, since onLoad reports through it and then removes it.
        setMediationListener(mediationAdapterListener);

        // Build ad config with extras
        final AdConfig adConfig = NoLantanoMediation.INSTANCE.getAdConfig(getConfig(), getLantanoNetwork(), AdType.INTERSTITIAL);

        // Create interstitial
        adsInterstitial = new AdsInterstitial();

        // Set ad listener
        adsInterstitial.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull AdType adType, boolean isLoaded) {
                // A reload started from onClose fires onLoad again, without a new
                // setMediationListener call in between.
                notifyMediationLoad(isLoaded);
                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isLoaded);
                // The local adConfig captured here keeps analytics tied to the config of this init
                // call.
                Analytics.INSTANCE.send(getMediation(), isLoaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }

            @Override
            public void onShow(@NonNull AdType adType) {
                // Notify show
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }

            @Override
            public void onClick(@NonNull AdType adType) {
                // Notify click change
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }

            @Override
            public void onClose(@NonNull AdType adType) {
                // After dismissal, the next ad is requested with the no-argument load, so isLoaded
                // can become true again without another init.
                adsInterstitial.load();
            }
        });

        // Load ad
        adsInterstitial.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Runs init again, replacing the config, the interstitial and its listener.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return NoLantanoMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // False before init, when the interstitial is still null.
        return adsInterstitial != null && adsInterstitial.isLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // The extra is stored even when nothing is shown; later onShow and onClick events report
        // it through getExtra.
        setExtra(extra);

        if (isLoaded()) {
            adsInterstitial.show(activity);
            return true;
        }
        return false;
    }

    /**
     * NETWORK_GENERAL yields an app-bundle config; other values yield hash, network, campaign and
     * ecpm entries.
     */
    protected abstract int getLantanoNetwork();
}
