package com.pelmezo.miaimedia.utils;

/** The Retrofit service HttpDownloadHelper always creates; no call is made through it. */
public interface CommonHttpService {
}
