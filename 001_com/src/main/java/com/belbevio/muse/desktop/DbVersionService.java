/*
 * Wraps DbApi calls for database versions and syncing. Four methods hand back the API's
 * Observables for the caller to subscribe to, while refreshDbState and scheduleRetry subscribe on
 * the io scheduler themselves. Both of those cancel a still-pending retry timer before acting, so
 * only the newest scheduled retry can fire.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.DbVcCheckResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DbVersionService {
    /**
     * Holds only the timer chain made by scheduleRetry; the request sent by refreshDbState is not
     * kept here.
     */
    private Disposable disposable;

    /**
     * Set by DbVersionService_MembersInjector after construction; every method dereferences it, so
     * it must be injected before any call.
     */
    DbApi service;

    public DbVersionService() {
    }

    public Observable<BaseResponse> updateDbList(boolean isSearchAll, List<String> searchList) {
        return service.searchDisk(isSearchAll, searchList);
    }

    public Observable<GetDbVersionResponse> getDbVersion() {
        return service.fetchDbVersion();
    }

    public Observable<BaseResponse> clearDbCache() {
        return service.fetchDbTask();
    }

    public Observable<DbVcCheckResponse> getDbVcCheck() {
        return service.fetchDbVcCheck();
    }

    public void refreshDbState() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Fire-and-forget: the response and any error are both ignored by the empty observer.
        service.resetDbSync().subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 90秒后更新数据库
     */
    public void scheduleRetry() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // After 90 s it calls syncDb(false, false). The outcome is dropped and errors go to
        // Logger2.d.
        disposable = Observable.timer(90, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .<Object>flatMap(this::requestDbUpdate)
                .subscribe(DbVersionService::discard,
                        e -> Logger2.d("%s", e));
    }

    private static void discard(Object e) {
    }

    /**
     * The timer's tick value is unused; whatever syncDb emits goes to discard.
     */
    private ObservableSource requestDbUpdate(Long tick) {
        return service.syncDb(false, false);
    }
}
