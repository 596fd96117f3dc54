package com.lantano.mediationlayer.mediation.lantano;

/**
 * The interstitial adapter for the cross network.
 */
public final class LantanoCrossInterstitial extends LantanoInterstitialMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CROSS;
    }
}
