/*
 * Runs the ad SDK and the mediation adapters from start to end under Robolectric, printing each
 * callback, log line and analytics record as it happens. The SDK part loads a banner and clicks
 * it, then loads and plays an interstitial and a video through showFullScreen and playStartedAd.
 * The mediation part builds adapters by class name for the general and cross networks and waits
 * for heard before showing them. Calls must stay in this order, because playStartedAd takes the
 * next intent started from the host activity, so each show has to come right before it.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.adsmobusi2.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsBanner;
import com.lantano.adsmobusi2.AdsInterstitial;
import com.lantano.adsmobusi2.AdsLogger;
import com.lantano.adsmobusi2.AdsVideo;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.adsmobusi2.Host;
import com.lantano.adsmobusi2.LantanoAds;
import com.lantano.adsmobusi2.R;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.interfaces.BannerInterface;
import com.lantano.mediationlayer.adapters.interfaces.GeneralInterface;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.delegates.base.DelegateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

/**
 * The start: does a host app's part and the mediation layer's, under Robolectric against the
 * stand-ins in stubs/, and prints what happens. Run with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * This is the same object as Host.SERVER, so its pixel and request counters are shared with
     * anything else in this process that uses Host.
     */
    private final AdServer server = Host.SERVER;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A synchronized list, so heard can add to it from whatever thread an adapter calls it on
     * while waitFor reads its size. Each entry is one load callback, counted against a size taken
     * before init.
     */
    private final List<String> mediationHeard = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to stdout so the SDK's log lines appear between the
        // printed steps. The two setLoggable calls raise those tags to ASSERT, which keeps their
        // lines out.
        ShadowLog.stream = System.out;
        ShadowLog.setLoggable("LifecycleMonitor", Log.ASSERT);
        ShadowLog.setLoggable("WindowOnBackDispatcher", Log.ASSERT);
        AdsLogger.INSTANCE.setLogging(true);
        System.out.println("== Stand-in ad server at " + server.getBase());

        System.out.println("== SDK: banner");
        AdsBanner banner = new AdsBanner(activity);
        activity.setContentView(banner);
        Host.Recorder bannerListener = printing();
        banner.setListener(bannerListener);
        banner.load(new AdConfig(AdType.BANNER, "example-publisher"));
        // Waits for two events, the banner's onLoad and then onShow. Before both arrive the banner
        // may have no child for the click below.
        waitFor(() -> bannerListener.events.size() == 2);
        banner.getChildAt(0).performClick();
        // The click opens its link through an intent started from the host activity. That intent
        // is read here from the shadow's queue of started activities.
        System.out.println("  opened " + shadowOf(activity).getNextStartedActivity().getDataString());

        System.out.println("== SDK: interstitial");
        showFullScreen(new AdsInterstitial(), new AdConfig(AdType.INTERSTITIAL, "example-publisher"));
        System.out.println("== SDK: video");
        showFullScreen(new AdsVideo(), new AdConfig(AdType.VIDEO, "example-publisher"));

        // The empty string selects the general adapters and "Cross" the cross ones. "" gives
        // mediation "lantano" and class prefix ...Lantano, while "Cross" gives "lantano_cross" and
        // ...LantanoCross.
        for (String network : new String[] {"", "Cross"}) {
            // The general network's config carries a bundle, and the cross network's config
            // carries an id, hash and ecpm. Host.map pairs up alternating keys and values.
            Config config = new Config(network.isEmpty() ? Host.map("bundle", "com.example.app")
                    : Host.map("id", "example-app", "hash", "example-campaign", "ecpm", "2.5"));
            String mediation = "lantano" + (network.isEmpty() ? "" : "_" + network.toLowerCase());
            String adapters = "com.lantano.mediationlayer.mediation.lantano.Lantano" + network;

            System.out.println("== Mediation layer: " + mediation + " banner adapter");
            // create is given the full class name, e.g. ...LantanoCrossBanner, and the cast relies
            // on that class being a BannerMediation.
            BannerMediation bannerAdapter = (BannerMediation) MediationAdapter.create(adapters + "Banner", mediation, "Lantano", false, config);
            // Taken before init so that the wait below can spot the single new load callback.
            int heard = mediationHeard.size();
            ((BannerInterface) bannerAdapter).init(activity, this::heard);
            // Waits for both the load callback and the creative view inside the adapter's banner
            // view, because the next line clicks that child.
            waitFor(() -> mediationHeard.size() == heard + 1 && bannerAdapter.getViewAd().getChildCount() == 1);
            bannerAdapter.getViewAd().getChildAt(0).performClick();

            for (String format : new String[] {"Interstitial", "Video"}) {
                System.out.println("== Mediation layer: " + mediation + " " + format.toLowerCase() + " adapter");
                MediationAdapter adapter = MediationAdapter.create(adapters + format, mediation, "Lantano", false, config);
                int before = mediationHeard.size();
                ((GeneralInterface) adapter).init(activity, this::heard);
                waitFor(() -> mediationHeard.size() == before + 1);
                // Prints what show returns. Showing also starts the ad activity that playStartedAd
                // then takes from the host activity.
                System.out.println("  show: " + ((GeneralInterface) adapter).show(activity, "example-placement"));
                // Counted before the ad is played, so the wait below measures only what this play,
                // its close and the reload send.
                int sent = Analytics.INSTANCE.sent.size();
                playStartedAd();
                // Closing the ad loads the next one, which only Analytics hears of.
                waitFor(() -> Analytics.INSTANCE.sent.size() == sent + 3);
            }
        }

        // Prints everything the mediation delegates and analytics were given across both passes,
        // then the server's pixel total.
        System.out.println("== What the stand-in mediation layer was told");
        for (String line : DelegateManager.INSTANCE.notified) {
            System.out.println("  DelegateManager " + line);
        }
        for (String line : Analytics.INSTANCE.sent) {
            System.out.println("  Analytics " + line);
        }
        System.out.println("== Pixels the stand-in ad server counted: " + server.getPixels());
    }

    /** Loads a full-screen ad, shows it and plays the person's part. */
    private void showFullScreen(LantanoAds ads, AdConfig config) throws Exception {
        Host.Recorder listener = printing();
        ads.setListener(listener);
        ads.load(config);
        // Waits only for the first callback, so show is called whether the load reported true or
        // false.
        waitFor(() -> !listener.events.isEmpty());
        // AdsVideo and AdsInterstitial each declare their own show, so the call is chosen by an
        // instanceof check.
        System.out.println("  show: " + (ads instanceof AdsVideo ? ((AdsVideo) ads).show(activity) : ((AdsInterstitial) ads).show(activity)));
        playStartedAd();
    }

    /** Runs the ad activity that show() started: taps the creative or plays the video page, then closes it. */
    @SuppressWarnings("unchecked")
    private void playStartedAd() throws Exception {
        // Reads the intent that show started from the host activity and removes it from the queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The activity class comes from the intent's component, so the same code runs either ad
        // activity. setup takes it through create, start and resume.
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        Activity ad = controller.get();
        if (ad instanceof AdsVideoActivity) {
            WebView webView = ad.findViewById(R.id.webView);
            ShadowWebView page = shadowOf(webView);
            // Simulates the page finishing its load, which makes the activity send its first call
            // into the page.
            page.getWebViewClient().onPageFinished(webView, "about:blank");
            System.out.println("  page got " + page.getLastLoadedUrl());
            // The messages follow the order a video page sends them: load, started, click and
            // completed.
            for (String message : new String[] {"load", "started", "click", "completed"}) {
                Host.post(page, message);
                System.out.println("  bridge " + message + " -> " + page.getLastLoadedUrl());
            }
        } else {
            ((ViewGroup) ad.findViewById(R.id.root)).getChildAt(0).performClick();
            System.out.println("  opened " + shadowOf(ad).getNextStartedActivity().getDataString());
            ad.findViewById(R.id.close).performClick();
        }
        // Takes the ad activity through pause, stop and destroy so its teardown runs before the
        // next ad is loaded.
        controller.pause().stop().destroy();
    }

    /**
     * The mediation load listener, passed to init as a method reference. It prints the adapter's
     * mediation, type and load result and adds one entry for each call.
     */
    private void heard(MediationAdapter adapter, boolean isLoaded) {
        System.out.println("  mediation listener: " + adapter.getMediation() + " " + adapter.getType() + " loaded " + isLoaded);
        mediationHeard.add(adapter.getMediation());
    }

    /**
     * Returns a Recorder that prints each event before recording it, so waits on its events still
     * work.
     */
    private static Host.Recorder printing() {
        return new Host.Recorder() {
            @Override
            protected void record(String event) {
                System.out.println("  AdsListener " + event);
                super.record(event);
            }
        };
    }
}
