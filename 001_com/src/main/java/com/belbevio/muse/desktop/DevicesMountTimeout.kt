/*
 * Sets the mount wait in seconds, read once from FeatureFlags.defaultCount.
 */
package com.belbevio.muse.desktop

val timeoutSeconds = FeatureFlags.defaultCount.toLong()
