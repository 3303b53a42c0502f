package com.ss.union.gamecommon.lifecycle;

/**
 * Marker for components that have a lifecycle.
 */
public interface Lifecycle {
}
