package com.pelmezo.ktv;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads results for a key: fetchSource makes the stream, which runs on the task executor and
 * delivers on the desktop source's thread.
 */
public abstract class ResultLoader<T, K> {
    private final Scheduler workScheduler;
    private final DesktopSource desktopSource;

    protected ResultLoader(TaskExecutor executor, DesktopSource desktopSource) {
        this.workScheduler = Schedulers.from(executor::execute);
        this.desktopSource = desktopSource;
    }

    protected abstract Observable<T> fetchSource(K key);

    /** The results for key, fetched off the caller's thread. */
    public Observable<T> load(K key) {
        return fetchSource(key).subscribeOn(workScheduler).observeOn(desktopSource.getDesktop());
    }
}
