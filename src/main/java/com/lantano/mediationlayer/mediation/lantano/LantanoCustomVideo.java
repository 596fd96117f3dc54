package com.lantano.mediationlayer.mediation.lantano;

/**
 * The video adapter for the custom network.
 */
public final class LantanoCustomVideo extends LantanoVideoMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CUSTOM;
    }
}
