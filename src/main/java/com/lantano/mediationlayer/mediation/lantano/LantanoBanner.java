package com.lantano.mediationlayer.mediation.lantano;

/**
 * The banner adapter for the general network.
 */
public final class LantanoBanner extends LantanoBannerMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }
}
