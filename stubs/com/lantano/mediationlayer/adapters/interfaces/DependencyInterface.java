// STAND-IN: part of a plain stand-in for the mediation layer that loads the adapter (see README.md).
package com.lantano.mediationlayer.adapters.interfaces;

/**
 * STAND-IN for the mediation layer's interface: whether an adapter's SDK is on the class path.
 */
public interface DependencyInterface {
    boolean hasDependencies();
}
