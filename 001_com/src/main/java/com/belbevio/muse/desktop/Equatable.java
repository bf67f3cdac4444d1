package com.belbevio.muse.desktop;

/**
 * An object that decides for itself whether another one counts as equal (used by Utils2).
 */
public interface Equatable {
    boolean isEquivalentTo(Object other);
}
