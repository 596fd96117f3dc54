/*
 * A FrameLayout that fetches a banner ad on a background thread, swaps the rendered creative in on
 * the UI thread and refreshes it on a timer. A load validates the config, calls Network.getAds,
 * preloads creatives, then has show replace the child view built by BannerFactory and fire a
 * tracking pixel. The listener hears about load and show only for loads started through the public
 * methods, not for timer refreshes. After each load the timer is rearmed unless the view has been
 * detached, and the onScreen flag set by the visibility callbacks decides whether a due refresh
 * loads or waits another period.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public final class AdsBanner extends FrameLayout implements LantanoAds {

    /**
     * Replaced by setAdConfig or by any load that passes the config check; timer reloads reuse
     * whatever is stored here.
     */
    private AdConfig       config      = AdConfig.createBanner();
    /**
     * Starts not loaded, so init gets the empty placeholder from BannerFactory and isLoaded
     * returns false until a fetch succeeds.
     */
    private AdInfo         adInfo      = new AdInfoBuilder().setLoaded(false).createAdInfo();
    private View           banner;
    private AdsListener    listener;

    /**
     * Bound to the looper of the thread that builds the view, so the delayed reload runs there
     * even though resumeRepeatMode is also called from the load thread.
     */
    private final Handler repeatHandler    = new Handler();
    /**
     * Starts true; the three visibility callbacks below each overwrite it, so the most recent one
     * wins.
     */
    private boolean       onScreen         = true;
    /**
     * Set while the view is off its window, so a load still running then queues no reload.
     */
    private volatile boolean detached      = false;
    /**
     * Passed to Utils.makeClick and cleared once that call returns true; nothing sets it back, so
     * it stays false for every later ad this view shows.
     */
    private boolean       firstClickAttempt          = true;

    public AdsBanner(@NonNull Context context) {
        this(context, null);
    }

    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBanner(@NonNull Context context, @Nullable AttributeSet attrs,
                     @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Builds the initial banner but does not add it as a child; only show adds views.
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before cancelling the timer so that a load thread finishing after this point skips
        // resumeRepeatMode.
        detached = true;
        pauseRepeatMode();
        super.onDetachedFromWindow();
    }

    private void init() {
        banner = BannerFactory.getBanner(getContext(), adInfo);
    }

    @Override
    public void setAdConfig(@NonNull AdConfig config) {
        this.config = config;
    }

    @Override
    public void load() {
        load(config);
    }

    @Override
    public void load(@NonNull final AdConfig config) {
        load(config, true);
    }

    /**
     * firstTime is true for public loads and false for timer refreshes. If the config check fails,
     * no thread starts and the listener is not notified.
     */
    private void load(@NonNull final AdConfig config, final boolean firstTime) {
        if (PreConditions.checkAdConfig(config, AdType.BANNER)) {
            this.config = config;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is replaced even when the returned info is not loaded, so a
                        // failed fetch drops the previous ad.
                        adInfo = Network.getAds(config);
                        if (adInfo.isLoaded() && adInfo.checkCreatives()) {
                            adInfo.loadCreatives();
                            show(firstTime);
                        }
                    } catch (IllegalArgumentException | IOException e) {
                        // If getAds threw, the assignment above never happened, so this marks the
                        // previous ad info as not loaded.
                        adInfo.setLoaded(false);
                    }

                    if (firstTime) {
                        AdsLogger.INSTANCE.d("Load:", config.getType(), adInfo.isLoaded());
                        DelegateManager.INSTANCE.notifyOnLoad(listener, config.getType(),
                                adInfo.isLoaded());
                    }

                    // Reschedules whether or not the load succeeded, unless the view was detached
                    // meanwhile. The refresh time comes from whichever adInfo is current.
                    if (!detached) {
                        resumeRepeatMode();
                    }
                }
            }).start();
        }
    }

    private void show(final boolean firstTime) {
        if (PreConditions.checkActivity((Activity) getContext())) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The old banner is removed first so only one creative is a child. The
                        // height comes from the layout params BannerFactory set; the empty
                        // placeholder has none, so then the call on the next line throws, the
                        // catch below swallows it and no banner child remains.
                        removeView(banner);
                        banner = BannerFactory.getBanner(getContext(), adInfo);
                        LayoutParams bannerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                banner.getLayoutParams().height);
                        bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
                        addView(banner, bannerParams);
                        banner.setVisibility(View.VISIBLE);
                        banner.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Utils.makeClick(getContext(), adInfo, listener, firstClickAttempt)) {
                                    firstClickAttempt = false;
                                }
                            }
                        });

                        if (firstTime) {
                            AdsLogger.INSTANCE.d("Show:", adInfo.getType());
                            DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());
                        }

                        // The pixel goes out on its own thread to keep network work off the UI
                        // thread; it is sent on every show, refreshes included.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.sendPixel(adInfo);
                            }
                        }).start();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        // Both flags must hold, matching the condition load uses before calling show.
        return adInfo.isLoaded() && adInfo.checkCreatives();
    }

    @Override
    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    // Reloads after the refresh time while visible, otherwise waits another period.
    private void resumeRepeatMode() {
        // Clears any pending reload first, so at most one is queued at a time.
        pauseRepeatMode();
        // A refresh time of zero or less disables refreshing. The value goes to postDelayed as
        // milliseconds: with 30000 a reload is due after 30 s, and if the view is off screen then,
        // it waits another 30 s.
        if (adInfo.getRefreshTime() > 0) {
            repeatHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onScreen) {
                        load(config, false);
                    } else {
                        resumeRepeatMode();
                    }
                }
            }, adInfo.getRefreshTime());
        }
    }

    private void pauseRepeatMode() {
        // A null token removes every pending callback and message on this handler.
        repeatHandler.removeCallbacksAndMessages(null);
    }

    public void pause() {
        pauseRepeatMode();
    }

    public void resume() {
        resumeRepeatMode();
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        onScreen = screenState == View.SCREEN_STATE_ON;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        onScreen = visibility == View.VISIBLE;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        onScreen = visibility == View.VISIBLE;
    }
}
