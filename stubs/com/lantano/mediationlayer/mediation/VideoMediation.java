// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.mediation;

import com.lantano.mediationlayer.adapters.base.MediationAdapter;

/**
 * STAND-IN for the mediation layer's base of a video adapter.
 */
public abstract class VideoMediation extends MediationAdapter {

    protected VideoMediation() {
        super("video");
    }
}
