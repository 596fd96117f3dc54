/*
 * Shows an interstitial full screen. start launches this activity with the device's current
 * orientation, the ad info and the listener. onCreate places the creative from InterstitialFactory
 * under root and wires the close control to finish. Taps go through Utils.makeClick, which is told
 * whether this is the first attempt.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an interstitial creative full screen with a close control.
 */
public final class AdsInterstitialActivity extends AbsActivity {

    public static void start(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull AdsListener listener) {
        AbsActivity.start(context, AdsInterstitialActivity.class, AbsActivity.getOrientation(context), adInfo, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ads_interstitial);

        View interstitial = InterstitialFactory.getInterstitial(this, adInfo);
        ((ViewGroup) findViewById(R.id.root)).addView(interstitial);
        interstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstClickAttempt turns false only after a click that makeClick accepts, so a
                // refused first tap is still treated as the first on the next try.
                if (Utils.makeClick(AdsInterstitialActivity.this, adInfo, listener, firstClickAttempt)) {
                    firstClickAttempt = false;
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The ad counts as no longer loaded once shown, as in AdsVideoActivity.
        adInfo.setLoaded(false);
    }
}
