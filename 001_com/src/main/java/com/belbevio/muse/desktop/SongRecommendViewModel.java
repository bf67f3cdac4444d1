/*
 * Holds a list of recommended songs, refreshes it from SongRepository, and can order the songs one
 * after another on a 500 ms timer. fetchRecommend first re-posts the cached list, then replaces it
 * with the repository's response. scheduleOrder keeps the list as it was at the call, and
 * orderNextSong posts one order event and one report record per tick. dialogFlag both blocks
 * fetching and is sent as dialog state 1 (true) or 2 (false) by reportClick.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.response.SongRecommendResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SongRecommendViewModel extends ViewModel {
    /**
     * The single timer subscription. Each scheduleOrder disposes the previous one before storing a
     * new one, and orderNextSong disposes it when done.
     */
    private Disposable refreshDisposable;
    private List<Song> songs = new ArrayList<>();
    private SingleLiveEvent<List<Song>> songsLiveData = new SingleLiveEvent<>();
    private boolean dialogFlag;

    /**
     * Package-private and set after construction by SongRecommendViewModelInjector, as is
     * songMapper below.
     */
    SongRepository songRepository;

    LicenseViewModel songMapper;

    private static void logRecommendError(Throwable e) {
        Logger2.error(e, "Recommend songs order error");
    }

    /**
     * Runs on each timer emission. It reads i before incrementing, so the first call orders
     * list[0]. Once i reaches limit or the end of the list, the subscription is disposed instead
     * of ordering. list is the one scheduleOrder started with, so a later fetch does not cut it.
     */
    private void orderNextSong(List<Song> list, AtomicInteger i, int limit, Long aLong) {
        // With a 3-song list, ticks at about 500, 1000 and 1500 ms order items 0, 1 and 2. At the
        // fourth tick i is 3, which is not below limit 3, so the timer is disposed. The size check
        // also stops the run if the list shrinks after scheduling.
        if (i.get() >= limit || i.get() >= list.size()) {
            refreshDisposable.dispose();
            return;
        }
        Song s = list.get(i.get());
        OpData d = songMapper.buildOpData(s);
        d.setSrc("猜你想唱");
        // Each ordered song is recorded with OpReporter before its order event is posted.
        OpReporter.getInstance().record("click_item", "order_song", d);
        // Posts the order to the default EventBus. The second flag carries the song's isInCloud
        // value.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaItem.Builder().setSong(s)
            .setSecondFlag(s.isInCloud())
            .build());
        i.getAndIncrement();
    }

    public void reportClick(String prop4, String prop6) {
        OpData d = new OpData();
        // Dialog state is 1 while dialogFlag is true and 2 otherwise.
        d.setDialogSt(dialogFlag ? 1 : 2);
        OpReporter.getInstance().record(prop4, prop6, d);
    }

    public void setSongs(List<Song> songs) {
        // Observers get the new list before the field is replaced. A later fetchRecommend or
        // scheduleOrder uses this list.
        songsLiveData.postValue(songs);
        this.songs = songs;
    }

    public void setDialogFlag(boolean dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    public boolean isDialogFlag() {
        return dialogFlag;
    }

    public void fetchRecommend() {
        // With the dialog flag set, nothing is posted and no request is made.
        if (dialogFlag) return;
        // Re-posts the cached list so observers have data before the network answers.
        songsLiveData.postValue(songs);
        songRepository.fetchRecommend()
            .subscribe(new Observer<SongRecommendResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(SongRecommendResponse response) {
                    // Replaces the field with a new reference. A scheduleOrder already running
                    // keeps ordering from the list it took at the start.
                    SongRecommendViewModel.this.songs = response.list;
                    songsLiveData.postValue(response.list);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    // Orders the recommended songs one after another until every song has been ordered.
    public void scheduleOrder() {
        // Lists of zero or one song do nothing, so a single recommended song is never ordered by
        // this method.
        if (songs.size() <= 1) return;
        final List<Song> list = songs;
        final int limit = list.size();
        AtomicInteger i = new AtomicInteger();
        // Stops an earlier run, so two timers never order songs at the same time.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        // Observable.interval emits first after 500 ms and then every 500 ms. Errors go to
        // logRecommendError.
        refreshDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribe(aLong -> orderNextSong(list, i, limit, aLong),
                SongRecommendViewModel::logRecommendError);
    }

    public LiveData<List<Song>> getSongsLiveData() {
        return songsLiveData;
    }
}
