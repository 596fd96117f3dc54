package com.lantano.adsmobusi2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

class AdsFactory {

    /**
     * Case-insensitive substring test: "AD.GIF" and "x.gif.png" both count as animated.
     * toLowerCase uses the root locale, so the device's language does not change the test.
     */
    static boolean isAnimateFormat(@NonNull String fileName) {
        return fileName.toLowerCase(Locale.ROOT).contains(".gif");
    }

    @NonNull
    static View emptyAd(@NonNull Context context) {
        // Fallback view with no image and no layout params.
        return new ImageView(context);
    }
}
