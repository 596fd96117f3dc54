/*
 * Describes one ad: its type, refresh time, four creative paths, link, pixel and a loaded flag.
 * loadCreatives fetches the bytes for each path into the caches, and checkCreatives asks Utils for
 * the path matching the screen orientation to tell whether a creative is available.
 */
package com.lantano.adsmobusi2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

final class AdInfo {
    private final AdType type;
    private final long refreshTime;
    private final String portraitPath, landscapePath, portraitLargePath, landscapeLargePath, link, pixel;
    /**
     * Caches stay null until loadCreatives runs.
     */
    private byte[] portraitCache, landscapeCache, portraitLargeCache, landscapeLargeCache;
    /**
     * Mutable, unlike the other fields, so the loaded state can change after construction through
     * setLoaded.
     */
    private boolean loaded;

    AdInfo(@NonNull AdType type, long refreshTime, @NonNull String portraitPath, @NonNull String landscapePath, @NonNull String portraitLargePath, @NonNull String landscapeLargePath, @NonNull String link, @NonNull String pixel, boolean loaded) {
        this.type = type;
        this.refreshTime = refreshTime;
        this.portraitPath = portraitPath;
        this.landscapePath = landscapePath;
        this.portraitLargePath = portraitLargePath;
        this.landscapeLargePath = landscapeLargePath;
        this.link = link;
        this.pixel = pixel;
        this.loaded = loaded;
    }

    @NonNull
    AdType getType() {
        return type;
    }

    long getRefreshTime() {
        return refreshTime;
    }

    @NonNull
    String getPortraitPath() {
        return portraitPath;
    }

    @NonNull
    String getLandscapePath() {
        return landscapePath;
    }

    @NonNull
    String getPortraitLargePath() {
        return portraitLargePath;
    }

    @NonNull
    String getLandscapeLargePath() {
        return landscapeLargePath;
    }

    @NonNull
    String getLink() {
        return link;
    }

    @NonNull
    String getPixel() {
        return pixel;
    }

    boolean isLoaded() {
        return loaded;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @NonNull
    byte[] getPortraitCache() {
        return portraitCache;
    }

    private void setPortraitCache(@NonNull byte[] portraitCache) {
        this.portraitCache = portraitCache;
    }

    @NonNull
    byte[] getLandscapeCache() {
        return landscapeCache;
    }

    private void setLandscapeCache(@NonNull byte[] landscapeCache) {
        this.landscapeCache = landscapeCache;
    }

    byte[] getPortraitLargeCache() {
        return portraitLargeCache;
    }

    private void setPortraitLargeCache(byte[] portraitLargeCache) {
        this.portraitLargeCache = portraitLargeCache;
    }

    byte[] getLandscapeLargeCache() {
        return landscapeLargeCache;
    }

    private void setLandscapeLargeCache(byte[] landscapeLargeCache) {
        this.landscapeLargeCache = landscapeLargeCache;
    }

    boolean checkCreatives() {
        // True only when Utils returns a non-empty path; the byte caches are not looked at.
        return !TextUtils.isEmpty(Utils.getScreenOrientatedPath(this));
    }

    /**
     * Does not change the loaded flag; callers set it after this returns.
     */
    void loadCreatives() throws IOException {
        setPortraitCache(Network.getImageByteArray(getPortraitPath()));
        setLandscapeCache(Network.getImageByteArray(getLandscapePath()));

        // When a large path equals its normal path the same byte array is reused instead of
        // fetched again; e.g. portrait "p" and portrait large "p" cost one request.
        setPortraitLargeCache(isPortraitMirrored() ? getPortraitCache() : Network.getImageByteArray(getPortraitLargePath()));
        setLandscapeLargeCache(isLandscapeMirrored() ? getLandscapeCache() : Network.getImageByteArray(getLandscapeLargePath()));

        // An empty array for any of the four creatives counts as no fill and fails the whole load,
        // even though the caches fetched so far stay set.
        if (getPortraitCache().length == 0 || getLandscapeCache().length == 0 || getPortraitLargeCache().length == 0 || getLandscapeLargeCache().length == 0) {
            AdsLogger.INSTANCE.d("No fill");
            throw new IOException();
        }
    }

    private boolean isPortraitMirrored() {
        // Compares with equals, so two distinct but identical path strings still count as
        // mirrored.
        return getPortraitPath().equals(getPortraitLargePath());
    }

    private boolean isLandscapeMirrored() {
        return getLandscapePath().equals(getLandscapeLargePath());
    }
}
