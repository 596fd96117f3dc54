// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.analytics;

/**
 * STAND-IN for the mediation layer's analytics events the adapter sends.
 */
public enum AnalyticsEvent {
    REQUEST_SUCCESSFUL,
    REQUEST_FAILED,
    SHOW,
    CLICK
}
