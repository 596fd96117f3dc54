// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.utils;

import android.util.Log;

/**
 * STAND-IN for the mediation layer's logger: writes its arguments to the Android log.
 */
public enum Logger {

    INSTANCE;

    public void d(Object... objects) {
        StringBuilder line = new StringBuilder();
        for (Object o : objects) {
            line.append(o).append(' ');
        }
        Log.d("MediationLayer", line.toString());
    }
}
