package com.lantano.adsmobusi2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Pair;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * What a host app's test needs: the stand-in ad server behind the SDK's hostnames, a listener that
 * records each callback, and a wait that runs the main looper while the SDK's threads work.
 */
public final class Host {

    public static final AdServer SERVER = startServer();

    private Host() {
    }

    private static AdServer startServer() {
        try {
            AdServer server = new AdServer();
            server.useAsProxy();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a delayed task, such as the banner's refresh, waits on the main looper. */
    public static boolean delayedTaskPending() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis();
    }

    /** Plays a video page's part: a message to the bridge that AdsVideoActivity registers. */
    public static void post(ShadowWebView page, String message) throws ReflectiveOperationException {
        Object bridge = page.getJavascriptInterface("AndroidBridge");
        Method post = bridge.getClass().getMethod("post", String.class);
        post.setAccessible(true);
        post.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A config's pairs as text, e.g. "[so=2, format=1, idpublisher=pub]". */
    public static String pairs(AdConfig config) {
        StringBuilder out = new StringBuilder();
        for (Pair<String, String> pair : config.get()) {
            out.append(out.length() == 0 ? "[" : ", ").append(pair.first).append('=').append(pair.second);
        }
        return out.append(']').toString();
    }

    /** Key and value pairs as a map, e.g. for a mediation Config. */
    public static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Records each callback as text, e.g. "onLoad BANNER true". */
    public static class Recorder extends AdsListener {
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        protected void record(String event) {
            events.add(event);
        }

        @Override
        public void onLoad(@NonNull AdType adType, boolean isLoaded) {
            record("onLoad " + adType + " " + isLoaded);
        }

        @Override
        public void onShow(@NonNull AdType adType) {
            record("onShow " + adType);
        }

        @Override
        public void onClick(@NonNull AdType adType) {
            record("onClick " + adType);
        }

        @Override
        public void onClose(@NonNull AdType adType) {
            record("onClose " + adType);
        }
    }
}
