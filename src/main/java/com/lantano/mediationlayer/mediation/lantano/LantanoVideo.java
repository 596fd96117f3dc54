package com.lantano.mediationlayer.mediation.lantano;

/**
 * The video adapter for the general network.
 */
public final class LantanoVideo extends LantanoVideoMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }
}
