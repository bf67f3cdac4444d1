package com.belbevio.muse.desktop;

/**
 * The loading-state listener under the name the view models use.
 */
public interface LoadStateListener extends StateListener {
}
