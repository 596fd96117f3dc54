package com.lantano.mediationlayer.mediation.lantano;

/**
 * The banner adapter for the cross network.
 */
public final class LantanoCrossBanner extends LantanoBannerMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CROSS;
    }
}
