// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.mediation.base.utils;

import android.support.annotation.NonNull;

/**
 * STAND-IN for the mediation layer's dependency check: whether a network's SDK class loads.
 */
public enum HasDependencies {

    INSTANCE;

    public boolean check(int network, @NonNull String className) {
        try {
            Class.forName(className, false, HasDependencies.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
