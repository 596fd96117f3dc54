/*
 * Connects a third-party video ad to the mediation layer through VideoMediation. init registers
 * the mediation listener, builds an AdConfig for the subclass's network, creates the video and
 * starts loading. The listener reports the load outcome once, then detaches the mediation
 * listener. Show and click events go to DelegateManager and analytics, and closing the video
 * triggers the next load.
 */
package com.lantano.mediationlayer.mediation.lantano;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsListener;
import com.lantano.adsmobusi2.AdsVideo;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.analytics.AnalyticsEvent;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.VideoMediation;
import com.lantano.mediationlayer.utils.Logger;

abstract class LantanoVideoMediation extends VideoMediation implements GeneralInterface {

    private AdsVideo adsVideo;

    @Override
    public void init(
            @NonNull final Activity activity,
            @NonNull final MediationAdapter.MediationAdapterListener mediationAdapterListener) {

        // Must come before loading, because onLoad reports through this listener.
        setMediationListener(mediationAdapterListener);

        // Build ad config with extras
        final AdConfig adConfig = NoLantanoMediation.INSTANCE.getAdConfig(getConfig(), getLantanoNetwork(), AdType.VIDEO);

        // Create video
        adsVideo = new AdsVideo();

        // Set ad listener
        adsVideo.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull AdType adType, boolean isLoaded) {
                notifyMediationLoad(isLoaded);
                // Removing the listener after the first report means later reloads from onClose
                // still log and send analytics, but they are not handed to this listener.
                removeMediationListener();

                Logger.INSTANCE.d("Load:", getType(), getHumanReadableName(), isPremium() ? " premium" : "", isLoaded);
                // For example, isLoaded false sends REQUEST_FAILED with the campaign and ecpm
                // pairs of this init's config.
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
                // Requests the next video as soon as one is dismissed, using the no-argument load.
                adsVideo.load();
            }
        });

        // Load ad
        adsVideo.load(adConfig);
    }

    @Override
    public void retry(@NonNull Activity activity, @NonNull MediationAdapter.MediationAdapterListener mediationAdapterListener) {
        // Retry simply repeats init, replacing the config, the video object and the listener.
        init(activity, mediationAdapterListener);
    }

    @Override
    public boolean hasDependencies() {
        return NoLantanoMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Stays false until init has created the video and it reports a loaded ad.
        return adsVideo != null && adsVideo.isLoaded();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull String extra) {
        // Recorded before the readiness check, so a failed show still updates the extra.
        setExtra(extra);

        if (isLoaded()) {
            adsVideo.show(activity);
            return true;
        }

        return false;
    }

    /**
     * NETWORK_GENERAL builds an app-bundle config; other networks build a campaign config.
     */
    protected abstract int getLantanoNetwork();
}
