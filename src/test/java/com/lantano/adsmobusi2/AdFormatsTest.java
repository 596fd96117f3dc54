/*
 * Tests each ad format from start to end against the server behind Host: banner loading, clicking
 * and refresh timing, then interstitial show, tap and close with its log lines, then the video
 * page driven through its JavaScript bridge. Each test loads an ad, waits with Host.waitFor while
 * the SDK's threads and the main looper run, then checks the recorded listener events and the
 * server's counters. startedActivity takes the intent that show started from the host activity, so
 * it must follow show directly.
 */
package com.lantano.adsmobusi2;

import static com.lantano.adsmobusi2.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {

    /** Started before any load, so the SDK's hostnames reach it. */
    private final AdServer server = Host.SERVER;
    /**
     * Collects each callback as text such as "onLoad BANNER true", so event order can be compared
     * as a list.
     */
    private final Host.Recorder recorder = new Host.Recorder();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Idling this looper for a duration advances Robolectric's clock, which is how the refresh
     * delay passes without a real wait.
     */
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Test
    public void bannerShowsTheCreativeReportsOnceOpensTheLinkAndRefreshesWhileResumed() {
        AdsBanner banner = new AdsBanner(host);
        host.setContentView(banner);
        banner.setListener(recorder);
        banner.setAdConfig(new AdConfig(AdType.BANNER, "pub-banner"));
        // The server's counters are shared by all tests through Host.SERVER, so each test compares
        // against values it read before its own load.
        int pixels = server.getPixels();
        banner.load();
        // Waits for the impression pixel and for the refresh task to be queued, so the refresh
        // check below has something to run.
        waitFor(() -> server.getPixels() == pixels + 1 && Host.delayedTaskPending());

        assertEquals(Arrays.asList("onLoad BANNER true", "onShow BANNER"), recorder.events);
        assertTrue(banner.isLoaded());
        assertEquals(1, banner.getChildCount());
        ImageView creative = (ImageView) banner.getChildAt(0);
        assertNotNull(creative.getDrawable());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) creative.getLayoutParams();
        // The creative is laid out 50 high and centered horizontally inside the banner.
        assertEquals(50, params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);

        // Two taps give a single onClick. The first started intent is a view intent for the click
        // URL carrying the publisher.
        creative.performClick();
        creative.performClick();
        Intent click = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals(server.getBase() + "/click?idpublisher=pub-banner", click.getDataString());
        assertEquals(1, recorder.events.stream().filter("onClick BANNER"::equals).count());

        int requests = server.getAdRequests();
        // Advancing the clock by one refresh interval fires the refresh, which makes one more ad
        // request, sends one more pixel and brings the event count to three.
        mainLooper.idleFor(Duration.ofMillis(AdServer.REFRESH_TIME_MS));
        waitFor(() -> server.getPixels() == pixels + 2 && Host.delayedTaskPending());
        assertEquals(requests + 1, server.getAdRequests());
        assertEquals(3, recorder.events.size());

        // While paused, two intervals pass with no new request. After resume, one interval brings
        // the next request, so the refresh is scheduled again on resume.
        banner.pause();
        mainLooper.idleFor(Duration.ofMillis(2 * AdServer.REFRESH_TIME_MS));
        assertEquals(requests + 1, server.getAdRequests());
        banner.resume();
        mainLooper.idleFor(Duration.ofMillis(AdServer.REFRESH_TIME_MS));
        waitFor(() -> server.getAdRequests() == requests + 2);
    }

    @Test
    public void interstitialShowsTapsClosesAndLogsEachStep() {
        // Logging is switched on for this test only and off again in finally, because AdsLogger is
        // a shared singleton.
        AdsLogger.INSTANCE.setLogging(true);
        try {
            AdsInterstitial interstitial = new AdsInterstitial();
            interstitial.setListener(recorder);
            interstitial.load(new AdConfig(AdType.INTERSTITIAL, "pub-inter"));
            waitFor(() -> recorder.events.contains("onLoad INTERSTITIAL true"));
            // Read after the load so that the wait below counts only the pixel sent on showing.
            int pixels = server.getPixels();

            assertTrue(interstitial.show(host));
            ActivityController<AdsInterstitialActivity> controller = startedActivity(AdsInterstitialActivity.class);
            waitFor(() -> server.getPixels() == pixels + 1);
            AdsInterstitialActivity activity = controller.get();
            ImageView creative = (ImageView) ((ViewGroup) activity.findViewById(R.id.root)).getChildAt(0);
            assertNotNull(creative.getDrawable());
            creative.performClick();
            assertEquals(server.getBase() + "/click?idpublisher=pub-inter",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            activity.findViewById(R.id.close).performClick();
            // Tapping close only finishes the activity. The controller then runs the rest of the
            // lifecycle before the events are checked.
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();

            assertEquals(Arrays.asList("onLoad INTERSTITIAL true", "onShow INTERSTITIAL",
                    "onClick INTERSTITIAL", "onClose INTERSTITIAL"), recorder.events);
            // Once shown, the interstitial is no longer loaded, and a second show without a new
            // load returns false.
            assertFalse(interstitial.isLoaded());
            assertFalse(interstitial.show(host));
            // Each callback also writes one log line under AdsLogger.TAG, each ending in a space.
            // sdkLog leaves out the version line.
            assertEquals(Arrays.asList("Load: INTERSTITIAL true ", "Show: INTERSTITIAL ",
                    "Click: INTERSTITIAL ", "Close: INTERSTITIAL "), sdkLog());
        } finally {
            AdsLogger.INSTANCE.setLogging(false);
        }
    }

    @Test
    public void videoPlaysThroughTheBridgeAndClosesWhenCompleted() throws Exception {
        AdsVideo video = new AdsVideo();
        video.setListener(recorder);
        video.load(new AdConfig(AdType.VIDEO, "pub-video"));
        waitFor(() -> recorder.events.contains("onLoad VIDEO true"));

        assertTrue(video.show(host));
        ActivityController<AdsVideoActivity> controller = startedActivity(AdsVideoActivity.class);
        AdsVideoActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webView);
        View progressBar = activity.findViewById(R.id.progressBar);
        ShadowWebView page = shadowOf(webView);
        // The page is loaded from data that includes the VAST manager script, and the WebView
        // stays invisible until the ad starts.
        assertTrue(page.getLastLoadData().data.contains("<script src=\"https://static.vastcdn.example/SMVast/SMIMAManager.js\">"));
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // Finishing the page makes the activity call loadAdPlayer with the click link, quoted as a
        // JSON string.
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        String link = server.getBase() + "/click?idpublisher=pub-video";
        assertEquals("javascript:loadAdPlayer(" + JSONObject.quote(link) + ");", page.getLastLoadedUrl());
        // Each bridge message drives the next step. load makes the activity call startAdPlayer,
        // and started shows the WebView and hides the progress bar.
        Host.post(page, "load");
        assertEquals("javascript:startAdPlayer();", page.getLastLoadedUrl());
        Host.post(page, "started");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, progressBar.getVisibility());
        // Two click messages give a single onClick, and completed finishes the activity.
        Host.post(page, "click");
        Host.post(page, "click");
        Host.post(page, "completed");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("onLoad VIDEO true", "onShow VIDEO", "onClick VIDEO", "onClose VIDEO"),
                recorder.events);
        assertFalse(video.isLoaded());
    }

    /**
     * Checks that the next started intent names the expected activity class, then builds that
     * activity from it and runs setup.
     */
    private <T extends Activity> ActivityController<T> startedActivity(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Collects the SDK's log messages under its tag in the order logged, skipping lines that start
     * with the version prefix.
     */
    private static List<String> sdkLog() {
        List<String> lines = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdsLogger.TAG)) {
            if (!item.msg.startsWith("LantanoAds version")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
