/*
 * Builds the banner view for an ad from the cached bytes for the current screen orientation. A
 * not-loaded ad gets an empty ImageView. If either creative path for the orientation names a GIF,
 * the bytes are decoded as a Movie for an animated view; otherwise they become a static bitmap.
 * Both kinds span the full width, with a height scaled from the creative's width and capped at 70
 * dp, and any exception while building falls back to the empty view.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class BannerFactory extends AdsFactory {

    /**
     * Used both as the cap on the creative height used for scaling and as the dp cap on the final
     * height.
     */
    private static final int BANNER_MAX_HEIGHT_DP = 70;

    private BannerFactory() {
    }

    @NonNull
    static View getBanner(@NonNull Context context, @NonNull AdInfo adInfo) {
        View result;
        if (adInfo.isLoaded()) {
            if (Utils.isScreenOrientationPortrait()) {
                // Either the normal or the large path being a GIF selects animated decoding for
                // the cached bytes.
                if (isAnimateFormat(adInfo.getPortraitPath()) || isAnimateFormat(adInfo.getPortraitLargePath())) {
                    result = animateBanner(context, adInfo);
                } else {
                    result = staticBanner(context, adInfo);
                }
            } else {
                if (isAnimateFormat(adInfo.getLandscapePath()) || isAnimateFormat(adInfo.getLandscapeLargePath())) {
                    result = animateBanner(context, adInfo);
                } else {
                    result = staticBanner(context, adInfo);
                }
            }
        } else {
            result = emptyAd(context);
        }
        return result;
    }

    @NonNull
    private static View staticBanner(@NonNull Context context, @NonNull AdInfo adInfo) {
        View result;
        try {
            final ImageView imageView = new ImageView(context);
            result = imageView;
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            // BitmapFactory returns null for bytes it cannot decode; the following getWidth then
            // throws and the catch returns the empty view.
            Bitmap          bitmap = BitmapFactory.decodeByteArray(Utils.getScreenOrientatedCache(adInfo), 0,
                    Utils.getScreenOrientatedCache(adInfo).length);
            imageView.setImageBitmap(bitmap);
            FrameLayout.LayoutParams banner = new FrameLayout.LayoutParams(
                    calculateBannerWidth(),
                    calculateBannerHeight(context, bitmap.getWidth(), bitmap.getHeight()));
            imageView.setLayoutParams(banner);
        } catch (Exception e) {
            result = emptyAd(context);
        }
        return result;
    }

    @NonNull
    private static View animateBanner(@NonNull Context context, @NonNull AdInfo adInfo) {
        View result;
        try {
            final AnimateBannerView animateImageView = new AnimateBannerView(context);
            result = animateImageView;
            animateImageView.setBackgroundColor(Color.TRANSPARENT);
            animateImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            animateImageView.setAdjustViewBounds(true);
            // An undecodable byte array gives a null Movie, so width() throws and the empty view
            // is returned.
            final Movie movie = Movie.decodeByteArray(Utils.getScreenOrientatedCache(adInfo), 0,
                    Utils.getScreenOrientatedCache(adInfo).length);
            animateImageView.setBanner(movie);
            FrameLayout.LayoutParams banner = new FrameLayout.LayoutParams(
                    calculateBannerWidth(),
                    calculateBannerHeight(context, movie.width(), movie.height()));
            animateImageView.setLayoutParams(banner);
            animateImageView.play();
        } catch (Exception e) {
            result = emptyAd(context);
        }
        return result;
    }

    private static int calculateBannerWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * The ideal height is the creative height limited to 70. The result is the screen width times
     * that value over the creative width, capped at the ideal height in dp converted to pixels.
     * Example: a 1080 px wide screen at density 3 with a 320x50 creative gives 1080*50/320 = 168,
     * capped to 150 px. A 728x90 creative gives 1080*70/728 = 103, under the 210 px cap. A
     * non-positive dimension yields height 0.
     */
    private static int calculateBannerHeight(Context context, int bannerWidth, int bannerHeight) {
        int result = 0;
        if (bannerWidth > 0 && bannerHeight > 0) {
            Resources resources = context.getResources();
            int ideally = bannerHeight > BANNER_MAX_HEIGHT_DP ? BANNER_MAX_HEIGHT_DP : bannerHeight;
            // Uses the display width rather than the view's width, so the height assumes a
            // full-screen-wide banner.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            float maxHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, ideally, resources.getDisplayMetrics());
            result = width * ideally / bannerWidth;
            if (result > maxHeight) result = (int) maxHeight;
        }
        return result;
    }
}
