/*
 * Empty implementation of every LocalServerListener callback. A listener can extend it and
 * override only the events it cares about instead of implementing all five methods.
 */
package com.belbevio.muse.localserver;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;

public class LocalServerListenerAdapter implements LocalServerListener {

    @Override
    public void onSongRated(SongRatingInfo songRatingInfo) {
    }

    @Override
    public void onSongChanged(String songID) {
    }

    @Override
    public void onDecryptResult(String songID, LsDecryptResult decryptResult) {
    }

    @Override
    public void onSongUrlResolved(String songID, String songUrl) {
    }

    @Override
    public void onLyricLoaded(String songID, String songText, String sentSongId) {
    }
}
