package com.lantano.mediationlayer.mediation.lantano;

/**
 * The video adapter for the cross network.
 */
public final class LantanoCrossVideo extends LantanoVideoMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CROSS;
    }
}
