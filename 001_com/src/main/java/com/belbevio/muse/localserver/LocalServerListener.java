/*
 * Callback contract through which the local server reports song ratings, song changes, decrypt
 * results, resolved song URLs and loaded lyrics, each keyed by a song ID.
 */
package com.belbevio.muse.localserver;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;

public interface LocalServerListener {

    void onSongRated(SongRatingInfo songRatingInfo);

    void onSongChanged(String songID);

    void onDecryptResult(String songID, LsDecryptResult decryptResult);

    void onSongUrlResolved(String songID, String songUrl);

    void onLyricLoaded(String songID, String songText, String sentSongId);
}
