/*
 * Fetches a song's comments through MuseHttpClient and reports each request to an optional
 * listener through onSuccess or onFailure. onSuccess is used only for an OK reply with comments; a
 * disabled flag, an empty reply, an error code or a network error all go to onFailure. The
 * constructor writes the shared comment flag that getSongComments checks before every request.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.GetSongCommentsRequest;
import com.belbevio.muse.desktop.network.http.response.GetSongCommentsResponse;

import java.util.List;

public class SongCommentRepository {

    /**
     * Set once in the constructor and used for every comment request.
     */
    private MuseHttpClient api;

    public SongCommentRepository(MuseHttpClient api, DesktopDataStore settings) {
        this.api = api;
        // Writes the shared FeatureFlags.CommentFlags.enabled from stored settings. When song
        // comments are off in the config, enabled keeps whatever value it already had.
        if (FeatureFlags.songConfig.song.comment) {
            FeatureFlags.CommentFlags.enabled = settings.isSongComment();
            Logger2.debug("SongComment isEnable: %s", FeatureFlags.CommentFlags.isCommentAvailable());
        }
    }

    /**
     * songId is passed back in both callbacks so that callers can match a result to its request.
     */
    public interface SongCommentListener {
        void onSuccess(String songId, List<SongComment> comments);
        void onFailure(String songId);
    }

    /**
     * When comments are unavailable, onFailure runs at once on the caller's thread and no request
     * is made. Otherwise the callbacks come later, on the Android main thread.
     */
    public void getSongComments(String songId, SongCommentListener listener) {
        if (!FeatureFlags.CommentFlags.isCommentAvailable()) {
            if (listener != null) {
                listener.onFailure(songId);
            }
            return;
        }
        Logger2.debug("SongComment getSongComments: %s", songId);
        api.getSongComments(new GetSongCommentsRequest(songId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSongCommentsResponse>() {
                    @Override
                    public void onNext(GetSongCommentsResponse response) {
                        // An OK reply still counts as a failure when it holds no comments.
                        if (response.isOK()) {
                            if (!response.isEmpty()) {
                                if (listener != null) {
                                    listener.onSuccess(songId, response.getComments());
                                }
                            } else {
                                Logger2.error("SongComment getSongComments empty response");
                                if (listener != null) {
                                    listener.onFailure(songId);
                                }
                            }
                        } else {
                            // A non-OK reply logs its error code and detail, then reports failure.
                            Logger2.error("SongComment getSongComments error: %s, msg: %s", response.getErrcode(), response.getErrdetail());
                            if (listener != null) {
                                listener.onFailure(songId);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors reach onFailure here, so a non-null listener
                        // hears about every failure path.
                        Logger2.error(e, "SongComment getSongComments onError");
                        if (listener != null) {
                            listener.onFailure(songId);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
