package com.lantano.mediationlayer.mediation.lantano;

/**
 * The banner adapter for the custom network.
 */
public final class LantanoCustomBanner extends LantanoBannerMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CUSTOM;
    }
}
