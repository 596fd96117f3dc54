package com.lantano.mediationlayer.mediation.lantano;

/**
 * The interstitial adapter for the custom network.
 */
public final class LantanoCustomInterstitial extends LantanoInterstitialMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CUSTOM;
    }
}
