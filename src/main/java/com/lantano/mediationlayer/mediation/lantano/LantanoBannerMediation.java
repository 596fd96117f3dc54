/*
 * Connects a third-party banner view to the mediation layer. init registers the mediation
 * listener, builds an AdConfig for the network the subclass returns from getLantanoNetwork,
 * creates the banner, attaches a listener and starts the load. The listener reports the load
 * result, detaches the mediation listener and sends analytics; clicks go to DelegateManager and
 * analytics. The adConfig field is shared by init, the callbacks and getCustomAnalyticsParams.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.ViewGroup;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.BannerMediation;
import com.lantano.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

abstract class LantanoBannerMediation extends BannerMediation implements BannerInterface {

    /**
     * Starts as an empty banner config, so getCustomAnalyticsParams has a non-null config before
     * init replaces it.
     */
    private AdConfig adConfig = new AdConfig(AdType.BANNER, new ArrayList<Pair<String, String>>());
    private AdsBanner adsBanner;

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        // Null until init has created the banner.
        return adsBanner;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // Of the current config, only the campaign and ecpm pairs are kept for analytics.
        return NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig);
    }

    @Override
    public void init(
            @NonNull final Activity activity,
            @NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        // Set before the load starts, because onLoad reports through this listener.
        setMediationListener(mediationAdapterListener);

        // Build ad config with extras
        adConfig = NoLantanoMediation.INSTANCE.getAdConfig(getConfig(), getLantanoNetwork(), AdType.BANNER);

        // Create banner
        adsBanner = new AdsBanner(activity);

        // Set ad listener
        adsBanner.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull AdType adType, boolean isLoaded) {
                Looper.prepare();
                // The listener is removed right after reporting, so each init hands back a single
                // load result.
                notifyMediationLoad(isLoaded);
                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isLoaded);
                Analytics.INSTANCE.send(getMediation(), isLoaded ? AnalyticsEvent.REQUEST_SUCCESSFUL : AnalyticsEvent.REQUEST_FAILED, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }

            @Override
            public void onShow(@NonNull AdType adType) {
                // Do Nothing
            }

            @Override
            public void onClick(@NonNull AdType adType) {
                // Notify click change
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra(), NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(adConfig));
            }
        });

        // Load ad
        adsBanner.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // A retry rebuilds everything: a fresh config, a new banner view and a new listener
        // replace the old ones.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return NoLantanoMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // False before init because the banner is still null; pause and resume likewise do nothing
        // then.
        return adsBanner != null && adsBanner.isLoaded();
    }

    @Override
    public void pause() {
        if (adsBanner != null) {
            adsBanner.pause();
        }
    }

    @Override
    public void resume() {
        if (adsBanner != null) {
            adsBanner.resume();
        }
    }

    /**
     * getAdConfig treats NETWORK_GENERAL as an app-bundle config and any other value as a campaign
     * config; for example, network 1010 with ecpm "1" sends an empty ecpm.
     */
    protected abstract int getLantanoNetwork();
}
