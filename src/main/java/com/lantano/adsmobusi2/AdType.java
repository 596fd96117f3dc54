package com.lantano.adsmobusi2;

/**
 * Ad formats. The order matters: the backend's type n is values()[n - 1].
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    REWARDED_VIDEO,
    AUTO
}
