/*
 * Tests the SDK's edge cases. A no-fill or unusable reply is reported as not loaded, and a config
 * of the wrong AdType is refused with no request. A detached banner queues no refresh, an empty
 * creative fails the creative load, each shown interstitial reports one click, and a GIF reply
 * takes the animated path. Each test uses the shared Host.SERVER and a Recorder, and compares
 * server counters against values read before its own actions.
 */
package com.lantano.adsmobusi2;

import static com.lantano.adsmobusi2.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private final AdServer server = Host.SERVER;
    private final Host.Recorder recorder = new Host.Recorder();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noFillAndABadReplyAreReportedAsNotLoaded() {
        AdsBanner banner = new AdsBanner(host);
        banner.setListener(recorder);
        // The banner's config has no publisher pair, and its load is reported as onLoad false with
        // no child added.
        banner.load(new AdConfig.Builder(AdType.BANNER).build());
        AdsInterstitial interstitial = new AdsInterstitial();
        interstitial.setListener(recorder);
        // The stand-in echoes the last format pair as the ad's type, which no AdType matches.
        interstitial.load(new AdConfig.Builder(AdType.INTERSTITIAL).add("idpublisher", "pub").add("format", "x").build());
        // The two loads may finish in either order, so the check below uses containsAll instead of
        // an ordered list.
        waitFor(() -> recorder.events.size() == 2);

        assertTrue(recorder.events.containsAll(Arrays.asList("onLoad BANNER false", "onLoad INTERSTITIAL false")));
        assertEquals(0, banner.getChildCount());
        assertEquals(false, interstitial.show(host));
    }

    @Test
    public void aConfigOfAnotherAdTypeIsRefusedAndNothingLoads() throws InterruptedException {
        int requests = server.getAdRequests();
        AdsBanner banner = new AdsBanner(host);
        AdsInterstitial interstitial = new AdsInterstitial();
        AdsVideo video = new AdsVideo();
        for (LantanoAds ads : Arrays.asList(banner, interstitial, video)) {
            ads.setListener(recorder);
        }
        // Each object gets a config of a type it does not serve, e.g. the banner gets VIDEO. load
        // refuses it before any request or callback.
        banner.load(new AdConfig(AdType.VIDEO, "pub"));
        interstitial.load(new AdConfig(AdType.BANNER, "pub"));
        video.load(new AdConfig(AdType.REWARDED_VIDEO, "pub"));
        // A fixed sleep, because no event is expected to wait for. The checks then show that no
        // request was made and no callback came.
        Thread.sleep(300);

        assertEquals(requests, server.getAdRequests());
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void aBannerDetachedWhileLoadingQueuesNoRefresh() throws InterruptedException {
        AdsBanner banner = new AdsBanner(host);
        host.setContentView(banner);
        int pixels = server.getPixels();
        banner.load(new AdConfig(AdType.BANNER, "pub"));
        // Replacing the content view detaches the banner while its load is still in flight.
        host.setContentView(new View(host));
        waitFor(() -> server.getPixels() == pixels + 1);
        // Gives the load's completion time to run, after which no delayed refresh task may be
        // queued.
        Thread.sleep(300);

        assertFalse(Host.delayedTaskPending());
    }

    @Test
    public void anEmptyLandscapeLargeCreativeIsNoFill() {
        String creative = server.getBase() + "/creative/creative.png?";
        // Three creatives point at creative.png with distinct queries, and the landscape large one
        // points at none.png. loadCreatives must throw IOException for that empty one.
        AdInfo adInfo = new AdInfoBuilder().setStaticPortrait(creative + "p").setStaticLandscape(creative + "l")
                .setStaticPortraitLarge(creative + "pl").setStaticLandscapeLarge(server.getBase() + "/creative/none.png")
                .setLoaded(true).createAdInfo();
        try {
            adInfo.loadCreatives();
            fail("an empty creative loaded");
        } catch (IOException expected) {
            // The failed creative's cache is left as an empty array, so reading its length does
            // not fail.
            assertEquals(0, adInfo.getLandscapeLargeCache().length);
        }
    }

    @Test
    public void eachShownInterstitialReportsItsFirstTapOnly() {
        AdsInterstitial interstitial = new AdsInterstitial();
        interstitial.setListener(recorder);
        // Runs load, show and two taps twice. The onClick count rises by exactly one per show, so
        // the first-tap rule starts over for each shown ad.
        for (int shown = 1; shown <= 2; shown++) {
            interstitial.load(new AdConfig(AdType.INTERSTITIAL, "pub"));
            final int loads = shown;
            // loads is a final copy of shown so the lambda can capture it. The wait ends when the
            // nth successful load has been reported.
            waitFor(() -> recorder.events.stream().filter("onLoad INTERSTITIAL true"::equals).count() == loads);
            interstitial.show(host);
            ActivityController<AdsInterstitialActivity> controller = Robolectric.buildActivity(
                    AdsInterstitialActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            View creative = ((ViewGroup) controller.get().findViewById(R.id.root)).getChildAt(0);
            creative.performClick();
            creative.performClick();
            controller.pause().stop().destroy();
            assertEquals(shown, recorder.events.stream().filter("onClick INTERSTITIAL"::equals).count());
        }
    }

    @Test
    public void aGifReplyTakesTheAnimatedPathWhichFallsBackWhenNoMovieDecodes() {
        // Robolectric decodes no Movie, so the animated banner falls back to the empty view.
        server.setAnimated(true);
        // The animated reply is switched off again in finally, because the server is shared with
        // every other test.
        try {
            AdsBanner banner = new AdsBanner(host);
            banner.setListener(recorder);
            banner.load(new AdConfig(AdType.BANNER, "pub"));
            waitFor(() -> !recorder.events.isEmpty());

            // The load still reports success, but with no decoded Movie no child is added and no
            // onShow follows.
            assertEquals(Collections.singletonList("onLoad BANNER true"), recorder.events);
            assertEquals(0, banner.getChildCount());
        } finally {
            server.setAnimated(false);
        }
    }
}
