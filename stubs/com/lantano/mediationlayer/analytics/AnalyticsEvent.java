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
