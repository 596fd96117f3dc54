package com.lantano.mediationlayer.mediation.lantano;

/**
 * The interstitial adapter for the general network.
 */
public final class LantanoInterstitial extends LantanoInterstitialMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }
}
