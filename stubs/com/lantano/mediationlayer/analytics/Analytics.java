// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.analytics;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the mediation layer's analytics: keeps each event it is sent, as a line of text.
 */
public enum Analytics {

    INSTANCE;

    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    public void send(@NonNull String mediation, @NonNull AnalyticsEvent event, @NonNull String extra,
                     @NonNull List<Pair<String, String>> params) {
        StringBuilder line = new StringBuilder(mediation + " " + event + " extra=" + extra);
        for (Pair<String, String> param : params) {
            line.append(' ').append(param.first).append('=').append(param.second);
        }
        sent.add(line.toString());
    }
}
