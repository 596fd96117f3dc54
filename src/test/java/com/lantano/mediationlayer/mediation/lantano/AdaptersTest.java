/*
 * Robolectric tests that build each Lantano adapter the way the mediation layer does, load it
 * against the local AdServer, and then show it, click it, pause it or reload it. Each test checks
 * three records: the lines the load listener adds to heard, the shows and clicks kept by
 * DelegateManager, and the events kept by Analytics. Those two recorders are enum singletons
 * shared by every test, so they are cleared before each one. The waits poll until the adapter's
 * asynchronous work has produced what the next assertion reads.
 */
package com.lantano.mediationlayer.mediation.lantano;

import static com.lantano.adsmobusi2.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lantano.adsmobusi2.AdConfig;
import com.lantano.adsmobusi2.AdType;
import com.lantano.adsmobusi2.AdsInterstitialActivity;
import com.lantano.adsmobusi2.AdsVideoActivity;
import com.lantano.adsmobusi2.Host;
import com.lantano.adsmobusi2.NetworkType;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Config;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.delegates.base.DelegateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Used only for its base URL, which prefixes every click link the server builds.
     */
    private final AdServer server = Host.SERVER;
    /**
     * Adapters init and show against this activity, and shadowOf(host) reports the activities they
     * start from it.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each load result becomes one line such as "lantano true". The list is synchronized because
     * the waits read it while load callbacks add to it.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    private final MediationAdapter.MediationAdapterListener listener =
            (adapter, isLoaded) -> heard.add(adapter.getMediation() + " " + isLoaded);

    @Before
    public void forgetEarlierReports() {
        // Without these clears, a count such as sent.size() == 4 would include events left over
        // from earlier tests. heard needs no clear, since JUnit builds a fresh test instance for
        // each test.
        Analytics.INSTANCE.sent.clear();
        DelegateManager.INSTANCE.notified.clear();
    }

    @Test
    public void bannerAdapterLoadsThroughTheDspRouteAndForwardsClicksPauseResumeAndRetry() throws Exception {
        // With only "bundle" set, the request goes to the DSP route, which keys the ad on
        // idpublisher. That is why the click link below ends idpublisher=com.example.app.
        LantanoBanner adapter = create(LantanoBanner.class, "lantano", false, "bundle", "com.example.app");
        adapter.init(host, listener);
        // Waits until the ad is loaded, exactly one creative view sits in the banner, and a
        // delayed task is queued. The pause and resume steps below toggle that task.
        waitFor(() -> adapter.isLoaded() && adapter.getViewAd().getChildCount() == 1 && Host.delayedTaskPending());
        ViewGroup banner = adapter.getViewAd();

        assertEquals(Collections.singletonList("lantano true"), heard);
        banner.getChildAt(0).performClick();
        // The tap opens the link the server put in its answer: base + "/click?" + key name + "=" +
        // publisher.
        assertEquals(server.getBase() + "/click?idpublisher=com.example.app",
                shadowOf(host).getNextStartedActivity().getDataString());
        assertEquals(Collections.singletonList("CLICK banner Lantano extra="), DelegateManager.INSTANCE.notified);
        // A banner is never shown with an extra, so both events carry an empty extra and no custom
        // params.
        assertEquals(Arrays.asList("lantano REQUEST_SUCCESSFUL extra=", "lantano CLICK extra="), Analytics.INSTANCE.sent);

        adapter.pause();
        // Pausing removes the queued delayed task, and resuming queues it again.
        assertFalse(Host.delayedTaskPending());
        adapter.resume();
        assertTrue(Host.delayedTaskPending());

        adapter.retry(host, listener);
        waitFor(() -> heard.size() == 2);
        // The retry produced a second load result and replaced the banner view with a new one.
        assertNotSame(banner, adapter.getViewAd());
    }

    @Test
    public void crossInterstitialAdapterShowsWithItsExtraAndReloadsWhenClosed() throws Exception {
        // premium is true, so the delegate lines below carry " premium". The "hash" value is sent
        // as hashcmpg, which the campaign route keys on.
        LantanoCrossInterstitial adapter = create(LantanoCrossInterstitial.class, "lantano_cross", true,
                "id", "app-1", "hash", "cmp-1", "ecpm", "2.5");
        adapter.init(host, listener);
        waitFor(() -> !heard.isEmpty());

        assertTrue(adapter.show(host, "level-3"));
        ActivityController<AdsInterstitialActivity> controller =
                Robolectric.buildActivity(AdsInterstitialActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ViewGroup root = controller.get().findViewById(com.lantano.adsmobusi2.R.id.root);
        root.getChildAt(0).performClick();
        assertEquals(server.getBase() + "/click?hashcmpg=cmp-1", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        controller.get().findViewById(com.lantano.adsmobusi2.R.id.close).performClick();
        controller.pause().stop().destroy();
        // The fourth event is the reload after closing, so waiting for it ensures the reload has
        // finished.
        waitFor(() -> Analytics.INSTANCE.sent.size() == 4);

        // The reload after closing adds no listener line, only the last analytics event.
        assertEquals(Collections.singletonList("lantano_cross true"), heard);
        assertEquals(Arrays.asList("SHOW interstitial Lantano premium extra=level-3",
                "CLICK interstitial Lantano premium extra=level-3"), DelegateManager.INSTANCE.notified);
        // createCustomAnalyticsParams appends these two pairs to every event of this adapter.
        String params = " hashcmpg=cmp-1 ecpm=2.5";
        // The reload event still carries "level-3" because the extra set by show is kept.
        assertEquals(Arrays.asList("lantano_cross REQUEST_SUCCESSFUL extra=" + params,
                "lantano_cross SHOW extra=level-3" + params, "lantano_cross CLICK extra=level-3" + params,
                "lantano_cross REQUEST_SUCCESSFUL extra=level-3" + params), Analytics.INSTANCE.sent);
    }

    @Test
    public void customVideoAdapterShowsReportsOneClickAndReloadsWhenCompleted() throws Exception {
        LantanoCustomVideo adapter = create(LantanoCustomVideo.class, "lantano_custom", false,
                "id", "app-2", "hash", "cmp-2", "ecpm", "1");
        adapter.init(host, listener);
        waitFor(() -> !heard.isEmpty());

        assertTrue(adapter.show(host, "bonus"));
        ActivityController<AdsVideoActivity> controller =
                Robolectric.buildActivity(AdsVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WebView webView = controller.get().findViewById(com.lantano.adsmobusi2.R.id.webView);
        Host.post(shadowOf(webView), "click");
        Host.post(shadowOf(webView), "click");
        // Two clicks are posted, but only one CLICK is notified and sent.
        Host.post(shadowOf(webView), "completed");
        controller.pause().stop().destroy();
        waitFor(() -> Analytics.INSTANCE.sent.size() == 4);

        assertEquals(Collections.singletonList("lantano_custom true"), heard);
        assertEquals(Arrays.asList("SHOW video Lantano extra=bonus", "CLICK video Lantano extra=bonus"),
                DelegateManager.INSTANCE.notified);
        // Index 2 is the CLICK event, after REQUEST_SUCCESSFUL and SHOW. An ecpm of "1" is
        // reported empty.
        assertEquals("lantano_custom CLICK extra=bonus hashcmpg=cmp-2 ecpm=", Analytics.INSTANCE.sent.get(2));
    }

    @Test
    public void generalConfigSendsTheBundleAndKeyedConfigsTheirNetworkWithEcpmOneLeftEmpty() {
        Config keyed = new Config(Host.map("id", "app", "hash", "cmp", "ecpm", "1"));
        AdConfig general = NoLantanoMediation.INSTANCE.getAdConfig(new Config(Host.map("bundle", "com.example.app")),
                NoLantanoMediation.NETWORK_GENERAL, AdType.BANNER);
        AdConfig custom = NoLantanoMediation.INSTANCE.getAdConfig(keyed, NoLantanoMediation.NETWORK_CUSTOM, AdType.VIDEO);
        AdConfig cross = NoLantanoMediation.INSTANCE.getAdConfig(new Config(Host.map("id", "app", "hash", "cmp", "ecpm", "0.7")),
                NoLantanoMediation.NETWORK_CROSS, AdType.INTERSTITIAL);

        // The banner maps to format=1, and a general config sends only the bundle, as idpublisher.
        assertEquals("[so=2, format=1, idpublisher=com.example.app]", Host.pairs(general));
        assertEquals(NetworkType.GENERAL, general.getNetwork());
        // The video maps to format=3, the custom network adds idnetwork=1011, and ecpm "1" is sent
        // empty. Compare cross below, where "0.7" is kept.
        assertEquals("[so=2, format=3, hashapp=app, idnetwork=1011, hashcmpg=cmp, ecpm=]", Host.pairs(custom));
        assertEquals(NetworkType.CUSTOM, custom.getNetwork());
        assertEquals(NetworkType.CROSS, cross.getNetwork());
        assertEquals(Arrays.asList(Pair.create("hashcmpg", "cmp"), Pair.create("ecpm", "0.7")),
                NoLantanoMediation.INSTANCE.createCustomAnalyticsParams(cross));
    }

    @Test
    public void noFillIsReportedOnceAsFailedAndNothingShows() throws Exception {
        // The empty "hash" gives an empty hashcmpg, so the server answers no fill. No "ecpm" key
        // is given, so its param comes out as null.
        LantanoCrossBanner banner = create(LantanoCrossBanner.class, "lantano_cross", false, "id", "app", "hash", "");
        LantanoInterstitial interstitial = create(LantanoInterstitial.class, "lantano", false, "bundle", "app");
        // Showing before any load fails and starts nothing, but the extra is still stored.
        assertFalse(interstitial.show(host, "early"));
        assertEquals("early", interstitial.getExtra());
        assertNull(shadowOf(host).getNextStartedActivity());

        banner.init(host, listener);
        waitFor(() -> !heard.isEmpty());
        assertEquals(Collections.singletonList("lantano_cross false"), heard);
        // The failure is sent exactly once, as a single REQUEST_FAILED.
        assertEquals(Collections.singletonList("lantano_cross REQUEST_FAILED extra= hashcmpg= ecpm=null"),
                Analytics.INSTANCE.sent);
        assertFalse(banner.isLoaded());
    }

    @Test
    public void dependenciesAndVersionComeFromTheSdkOnTheClassPath() {
        // Both values come from the SDK on the test class path, so a different SDK version would
        // change the expected "2.1.1".
        assertTrue(NoLantanoMediation.INSTANCE.hasDependencies());
        assertEquals("2.1.1", NoLantanoMediation.INSTANCE.getVersion(host));
    }

    /**
     * Builds the adapter through MediationAdapter.create, as the layer loads a plug-in: by class
     * name, with its no-arg constructor. It then hands over the mediation key, the name "Lantano",
     * the premium flag and a Config built from the key-value pairs. Throws if the class cannot be
     * found or instantiated.
     */
    private static <T extends MediationAdapter> T create(Class<T> type, String mediation, boolean premium,
                                                         String... keyValues) throws ReflectiveOperationException {
        return type.cast(MediationAdapter.create(type.getName(), mediation, "Lantano", premium, new Config(Host.map(keyValues))));
    }
}
