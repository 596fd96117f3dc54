/*
 * Builds the interstitial view for an ad from the cached bytes for the current screen orientation.
 * A not-loaded ad gets an empty ImageView. A GIF path for the orientation leads to an animated
 * view; otherwise the bytes become a static bitmap. Unlike banners, the creative is scaled with
 * FIT_CENTER, keeping its aspect ratio, and no layout params are set, so the hosting layout
 * decides its size. Any exception while building returns the empty view.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

final class InterstitialFactory extends AdsFactory {

    private InterstitialFactory() {
    }

    @NonNull
    static View getInterstitial(@NonNull Context context, @NonNull AdInfo adInfo) {
        View result;
        if (adInfo.isLoaded()) {
            if (Utils.isScreenOrientationPortrait()) {
                // Either the normal or the large path being a GIF selects animated decoding for
                // the cached bytes.
                if (isAnimateFormat(adInfo.getPortraitPath()) || isAnimateFormat(adInfo.getPortraitLargePath())) {
                    result = animateInterstitial(context, adInfo);
                } else {
                    result = staticInterstitial(context, adInfo);
                }
            } else {
                if (isAnimateFormat(adInfo.getLandscapePath()) || isAnimateFormat(adInfo.getLandscapeLargePath())) {
                    result = animateInterstitial(context, adInfo);
                } else {
                    result = staticInterstitial(context, adInfo);
                }
            }
        } else {
            result = emptyAd(context);
        }
        return result;
    }

    @NonNull
    private static View staticInterstitial(@NonNull Context context, @NonNull AdInfo adInfo) {
        View result;
        try {
            final ImageView imageView = new ImageView(context);
            result = imageView;
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(Utils.getScreenOrientatedCache(adInfo), 0,
                    Utils.getScreenOrientatedCache(adInfo).length);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            result = emptyAd(context);
        }
        return result;
    }

    @NonNull
    private static View animateInterstitial(@NonNull Context context, @NonNull AdInfo adInfo) {
        View result;
        try {
            final AnimateBannerView animateImageView = new AnimateBannerView(context);
            result = animateImageView;
            animateImageView.setBackgroundColor(Color.TRANSPARENT);
            animateImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            animateImageView.setAdjustViewBounds(true);
            final Movie movie = Movie.decodeByteArray(Utils.getScreenOrientatedCache(adInfo), 0,
                    Utils.getScreenOrientatedCache(adInfo).length);
            animateImageView.setBanner(movie);
            // Animation starts as soon as the view is built, before it is attached anywhere.
            animateImageView.play();
        } catch (Exception e) {
            result = emptyAd(context);
        }
        return result;
    }
}
