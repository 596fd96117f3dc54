// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.delegates.base;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the mediation layer's delegate manager: keeps each show and click it is told of.
 */
public enum DelegateManager {

    INSTANCE;

    public final List<String> notified = Collections.synchronizedList(new ArrayList<String>());

    public void notifyOnShow(@NonNull String type, @NonNull String name, boolean premium, @NonNull String extra) {
        notified.add("SHOW " + type + " " + name + (premium ? " premium" : "") + " extra=" + extra);
    }

    public void notifyOnClick(@NonNull String type, @NonNull String name, boolean premium, @NonNull String extra) {
        notified.add("CLICK " + type + " " + name + (premium ? " premium" : "") + " extra=" + extra);
    }
}
