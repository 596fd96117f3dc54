// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.adapters.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * STAND-IN for the mediation layer's interface: an adapter's SDK version.
 */
public interface VersionInterface {
    @NonNull
    String getVersion(@NonNull Context context);
}
