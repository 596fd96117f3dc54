/*
 * Gathers AdInfo fields through chained setters and passes them to the AdInfo constructor
 * unchanged; fields never set stay at their Java defaults.
 */
package com.lantano.adsmobusi2;

final class AdInfoBuilder {

    private AdType type;
    private String staticPortrait;
    private String staticLandscape;
    private String staticPortraitLarge;
    private String staticLandscapeLarge;
    private long staticRefreshTime;
    private String link;
    private String pixel;
    private boolean loaded;

    AdInfoBuilder setType(AdType type) {
        this.type = type;
        return this;
    }

    AdInfoBuilder setStaticRefreshTime(long staticRefreshTime) {
        this.staticRefreshTime = staticRefreshTime;
        return this;
    }

    AdInfoBuilder setStaticPortrait(String staticPortrait) {
        this.staticPortrait = staticPortrait;
        return this;
    }

    AdInfoBuilder setStaticLandscape(String staticLandscape) {
        this.staticLandscape = staticLandscape;
        return this;
    }

    AdInfoBuilder setStaticPortraitLarge(String staticPortraitLarge) {
        this.staticPortraitLarge = staticPortraitLarge;
        return this;
    }

    AdInfoBuilder setStaticLandscapeLarge(String staticLandscapeLarge) {
        this.staticLandscapeLarge = staticLandscapeLarge;
        return this;
    }

    AdInfoBuilder setLink(String link) {
        this.link = link;
        return this;
    }

    AdInfoBuilder setPixel(String pixel) {
        this.pixel = pixel;
        return this;
    }

    AdInfoBuilder setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    /**
     * Unset strings reach AdInfo as null, type as null, refresh time as 0 and loaded as false;
     * e.g. new AdInfoBuilder().setLoaded(false).createAdInfo() yields info with no paths. The
     * builder keeps its values, so repeated calls give separate AdInfo objects with the same
     * contents.
     */
    AdInfo createAdInfo() {
        return new AdInfo(type, staticRefreshTime, staticPortrait, staticLandscape, staticPortraitLarge, staticLandscapeLarge, link, pixel, loaded);
    }


}
