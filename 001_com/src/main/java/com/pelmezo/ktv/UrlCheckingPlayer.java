/*
 * Prepares playback of a MediaSource, first probing candidate URLs for a positive file length when
 * the source reports a missing URL. prepareSource runs the probes on the io scheduler and writes
 * the first working URL, plus a working fallback URL when one is needed, back into the
 * MediaSource. Only then does it set the data source and call prepareAsync. prepareSource, the
 * shared probe observer and stop all use requestSequence: each request captures its number, and
 * results carrying an older number are dropped. attachPlayerListeners forwards player callbacks to
 * mediaPlayer as state changes and notifications.
 */
package com.pelmezo.ktv;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.pelmezo.android.stb.util.http.HttpDownloadHelper;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.KeyValuePair;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.ThunderMediaPlayer;
import com.pelmezo.ktv.thunderstream.MediaSource;
import com.pelmezo.ktv.thunderstream.MediaUrl;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class UrlCheckingPlayer extends BasePlayer {
    public String tag = UrlCheckingPlayer.class.getSimpleName();
    private HttpDownloadHelper downloadHelper = new HttpDownloadHelper(2, 1);


    public UrlCheckingPlayer(ThunderMediaPlayer thunderMediaPlayer) {
        super(thunderMediaPlayer);
    }

    /**
     * Incremented by every prepareSource and every stop. It is also the lock that orders the start
     * of playback against stop.
     */
    private final AtomicLong requestSequence = new AtomicLong(0L);

    /**
     * concatMap subscribes to one length probe at a time in emission order, so URLs are tried one
     * after another rather than in parallel, all off the calling thread.
     */
    private Observable<KeyValuePair<String, Long>> createLengthProbe(
            ObservableOnSubscribe<String> urls,
            Function<String, ObservableSource<KeyValuePair<String, Long>>> lengthProbe) {
        return Observable.create(urls)
                .subscribeOn(Schedulers.io())
                .concatMap(lengthProbe);
    }

    /**
     * A URL is marked in probed when its probe starts, and the source skips marked URLs, so each
     * resubscription after an error emits only URLs not yet tried. With [a, b, c] where a fails,
     * probed holds {a}, and the retry emits b then c, until a probe succeeds or the attempts run
     * out.
     */
    private Observable<KeyValuePair<String, Long>> probeUrls(final ArrayList<String> urls) {
        final HashMap<String, Boolean> probed = new HashMap<>();
        ObservableOnSubscribe<String> subscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                for (String backupUrl : urls) {
                    if (probed.get(backupUrl) == null) {
                        emitter.onNext(backupUrl);
                    }
                }
                emitter.onComplete();
            }
        };
        Function<String, ObservableSource<KeyValuePair<String, Long>>> function = new Function<String, ObservableSource<KeyValuePair<String, Long>>>() {
            @Override
            public ObservableSource<KeyValuePair<String, Long>> apply(String url) {
                probed.put(url, true);
                return downloadHelper.getFileLength(url);
            }
        };
        // The list size caps the retries. With a duplicate such as [a, a], a failure leaves probed
        // at size 1, the retry emits nothing, and the stream completes without an error.
        return probeWithRetry(probed, urls.size(), subscribe, function);
    }

    private Observable<KeyValuePair<String, Long>> probeWithRetry(
            final HashMap<String, Boolean> probed, final int maxAttempts,
            final ObservableOnSubscribe<String> urls,
            final Function<String, ObservableSource<KeyValuePair<String, Long>>> lengthProbe) {
        Function<Throwable, ObservableSource<? extends KeyValuePair<String, Long>>> function = new Function<Throwable, ObservableSource<? extends KeyValuePair<String, Long>>>() {
            @Override
            public ObservableSource<? extends KeyValuePair<String, Long>> apply(Throwable throwable) {
                // Resubscribes while fewer distinct URLs have been tried than maxAttempts, passing
                // this same function so the next error is handled the same way. Once every URL has
                // been tried, the last error goes downstream. An empty list emits nothing and just
                // completes.
                if (probed.size() < maxAttempts) {
                    return createLengthProbe(urls, lengthProbe).onErrorResumeNext(this);
                }
                return Observable.error(throwable);
            }
        };
        return createLengthProbe(urls, lengthProbe)
                .onErrorResumeNext(function);
    }

    private void applyServerIp(MediaSource mediaSource) {
        if (mediaSource == null) return;

        // The host is taken from whichever URL will actually play: the fallback URL when the
        // source needs one, else the main media URL.
        MediaUrl murl = mediaSource.needsFallback() ?
                mediaSource.getFallbackUrl() :
                mediaSource.getMediaUrl();
        if (murl != null) {
            // Empty values and paths starting with a slash have no host and are skipped. A string
            // that java.net.URL cannot parse is caught and only printed.
            if (!TextUtils.isEmpty(murl.getUrl()) && !murl.getUrl().startsWith("/")) {
                try {
                    URL url = new URL(murl.getUrl());
                    mediaPlayer.setCurrentSourceServerIp(url.getHost());
                    Logger.debug(tag, "url.getHost() is " + url.getHost());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void prepareSource() {
        // Any earlier request that is still probing now holds an older number, so its results are
        // ignored.
        final long sequence = requestSequence.incrementAndGet();
        final MediaSource source = iThunderPlayer.mediaSource;
        if (source.hasMissingUrl()) {
            Logger.debug("check urls start");
            // The number of successful probes needed before playback starts. It is one for the
            // main URL, raised to two below when a fallback URL must also be found, and it is set
            // before either probe is subscribed.
            final AtomicInteger requiredCount = new AtomicInteger(1);
            final Observer<KeyValuePair<String, Long>> subscriber = new Observer<KeyValuePair<String, Long>>() {
                private AtomicInteger successCount = new AtomicInteger(0);
                private boolean failed = false;

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(KeyValuePair<String, Long> tuple) {
                    synchronized (requestSequence) {
                        // Checked under the same lock stop uses, so a stop that arrives during
                        // probing keeps the data source from being set for a stale request.
                        if (sequence != requestSequence.get()) return;

                        // Both probe observers feed this counter. With a fallback, the first
                        // success from either stream gives 1, which is below 2, so it waits; the
                        // second gives 2 and starts preparing.
                        if (successCount.incrementAndGet() >= requiredCount.get()) {
                            attachPlayerListeners();
                            iThunderPlayer.setDataSource(source);
                            iThunderPlayer.prepareAsync();

                            applyServerIp(source);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    if (sequence != requestSequence.get()) return;
                    // Both probes may fail, but the error is reported to mediaPlayer once per
                    // request.
                    if (!failed) {
                        failed = true;
                        mediaPlayer.notifyError(-32202, -102);
                    }

                }

                @Override
                public void onComplete() {
                }
            };

            if (source.needsFallback()) {
                requiredCount.set(2);
                probeUrls(source.getBackupUrls())
                        .subscribe(new Observer<KeyValuePair<String, Long>>() {
                            private Disposable disposable;
                            private boolean found = false;

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                this.disposable = disposable;
                            }

                            @Override
                            public void onNext(KeyValuePair<String, Long> tuple) {
                                String url = tuple.getKey();
                                long length = tuple.getValue();
                                Logger.debug("url:" + tuple.getKey() + ", length " + length);
                                // Only a positive length counts as available. Zero or negative
                                // lengths are skipped, and concatMap moves on to the next backup
                                // URL.
                                if (length > 0) {
                                    try {
                                        found = true;
                                        source.setFallbackUrl(url);
                                        // Disposing before forwarding stops the remaining probes
                                        // of this list once a fallback URL is chosen.
                                        disposable.dispose();
                                        subscriber.onNext(tuple);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                subscriber.onError(throwable);
                            }

                            @Override
                            public void onComplete() {
                                // Reached when the stream ends with no URL giving a positive
                                // length, including an empty list, and turns that into an error
                                // for the shared subscriber.
                                if (!found) {
                                    subscriber.onError(new Throwable("Cannot find available BG Video Url"));
                                }
                            }
                        });
            }
            // The main URL probe always runs, concurrently with the fallback probe when one was
            // started above.
            probeUrls(source.getUrls())
                    .subscribe(new Observer<KeyValuePair<String, Long>>() {
                        private Disposable disposable;
                        private boolean found = false;

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            this.disposable = disposable;
                        }

                        @Override
                        public void onNext(KeyValuePair<String, Long> tuple) {
                            String url = tuple.getKey();
                            long length = tuple.getValue();
                            Logger.debug("url:" + tuple.getKey() + ", length " + length);
                            if (length > 0) {
                                try {
                                    found = true;
                                    source.setMediaUrlWithOptions(url);
                                    // Disposing before forwarding stops the remaining probes of
                                    // this list once a media URL is chosen.
                                    disposable.dispose();
                                    subscriber.onNext(tuple);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onComplete() {
                            if (!found) {
                                subscriber.onError(new Throwable("Cannot find available Media Url"));
                            }
                        }
                    });
            // Logged as soon as the probes are subscribed; the probing itself continues on the io
            // scheduler.
            Logger.debug("check urls end");
        } else {
            Logger.debug("check urls  start-------false-------");
            attachPlayerListeners();

            // Without missing URLs no probe is needed. A media URL that has no data source is
            // refreshed before being handed to the player.
            if (source.getMediaUrl().getDataSource() == null) {
                Logger.info("############### reInit url" + source.getMediaUrl().getUrl());
                source.refreshMediaUrl();
            }
            iThunderPlayer.setDataSource(source);
            iThunderPlayer.prepareAsync();
        }
    }

    /**
     * Both paths of prepareSource call this before prepareAsync, so callbacks from that
     * preparation reach mediaPlayer.
     */
    void attachPlayerListeners() {
        iThunderPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(ThunderPlayerProxy thunderPlayerProxy) {
                mediaPlayer.setCurMediaPlayState(mediaPlayer.getMediaPlayStatePrepared());
            }
        });
        iThunderPlayer.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion(ThunderPlayerProxy thunderPlayerProxy) {
                mediaPlayer.setCurMediaPlayState(mediaPlayer.getMediaPlayStateCompleted());
            }
        });
        iThunderPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(ThunderPlayerProxy thunderPlayerProxy, int what, int extra) {
                // Stops playback before reporting, passing the player's what code as the error
                // detail.
                mediaPlayer.stop();
                mediaPlayer.notifyError(-32202, what);
                return true;
            }
        });
        iThunderPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(ThunderPlayerProxy thunderPlayerProxy) {
                mediaPlayer.notifySeekComplete();
            }
        });
        iThunderPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(ThunderPlayerProxy thunderPlayerProxy, int percent) {
                mediaPlayer.notifyBufferUpdate(percent);
            }
        });
        iThunderPlayer.setOnInfoListener(new OnInfoListener() {

            @Override
            public void onInfo(ThunderPlayerProxy thunderPlayerProxy, int what, int extra) {
                // Info code 3 additionally marks the player as running; every info event is still
                // forwarded.
                if (what == 3) {
                    mediaPlayer.notifyRunning();
                }
                mediaPlayer.notifyOnInfo(what, extra);
            }
        });
    }

    @Override
    public String getName() {
        return tag;
    }


    @Override
    public void reset() {
        // Locks mediaPlayer, as the surface setters do, so a reset cannot interleave with a
        // surface change.
        synchronized (mediaPlayer) {
            iThunderPlayer.stop();
            mediaPlayer.setCurMediaPlayState(mediaPlayer.getMediaPlayStateIdle());
        }
    }

    @Override
    public void setSecondSurface(Surface surface, SurfaceHolder surfaceHolder) {
        synchronized (mediaPlayer) {
            Logger.info("setSecondSurface preparing");
            iThunderPlayer.setSecondSurface(surface, surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        synchronized (mediaPlayer) {
            iThunderPlayer.setSurface(surface);
        }
    }

    @Override
    public void stop() {
        // Bumping the sequence under the lock makes any in-flight probe result stale, so it cannot
        // start playback after this stop.
        synchronized (requestSequence) {
            requestSequence.incrementAndGet();

            mediaPlayer.getMediaPlayStateStarted().stop();
        }
    }
}
