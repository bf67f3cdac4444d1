package com.pelmezo.ktv;

/** One audio track of the song that AudioTrackPlayer plays (original or accompaniment). */
public class TrackInfo {
}
