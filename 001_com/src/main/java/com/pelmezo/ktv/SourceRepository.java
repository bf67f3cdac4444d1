package com.pelmezo.ktv;

/** Picks the provider that makes a stored picture at a path available. */
public interface SourceRepository {
    Downloader getProvider(String path);
}
