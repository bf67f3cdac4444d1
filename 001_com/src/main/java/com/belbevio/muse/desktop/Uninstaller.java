/*
 * Uninstalls a list of packages one after another. start() takes the caller's list as the queue,
 * and uninstallNext() removes its head, issues the uninstall on a new thread and starts a
 * 25-second timer. The next package is taken when an EventBus StringHolder event names the current
 * package or when the timer fires. currentPkg and timeoutDisposable are shared by those paths, and
 * both paths advance through uninstallNext, so each package is attempted once whatever the
 * outcome.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Uninstaller {

    private boolean running = false;
    private List<Pkg> pendingPkgs;
    private Pkg currentPkg;
    private Disposable timeoutDisposable;

    private SystemCtrlManager systemManager;

    public Uninstaller(SystemCtrlManager systemManager) {
        this.systemManager = systemManager;
        EventBus.getDefault().register(this);
    }

    private void uninstallNext() {
        if (pendingPkgs.size() == 0) {
            Logger2.info("Uninstaller uninstall finish.");
            return;
        }
        currentPkg = pendingPkgs.get(0);
        // The caller's list itself shrinks as packages are taken, so it is empty once the run
        // finishes.
        pendingPkgs.remove(0);
        Logger2.info("Uninstaller start uninstall: %s", currentPkg.getPkg());
        // Emitting one item on a new thread moves the uninstall call off the calling thread.
        Observable.just("").observeOn(Schedulers.newThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    // currentPkg is read when onNext runs, not when the item was scheduled. A null
                    // callback means the result only returns through the EventBus event or the
                    // timeout.
                    systemManager.uninstallPackage(currentPkg.getPkg(), null);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // The error path issues the same uninstall call.
                    systemManager.uninstallPackage(currentPkg.getPkg(), null);
                }
            });
        startTimeout();
    }

    private void onUninstallTimeout(Long tick) {
        Logger2.error("Uninstaller uninstall timeout!");
        onUninstallFail();
    }

    private void startTimeout() {
        cancelTimeout();
        // The 25-second limit is delivered on the main thread, like the EventBus handler, so
        // success and timeout run on one thread.
        timeoutDisposable = Observable.timer(25, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onUninstallTimeout, Logger2::info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUninstall(StringHolder event) {
        if (event != null && !event.isEmpty()) {
            if (currentPkg != null && !currentPkg.isEmpty()) {
                if (currentPkg.getPkg().equals(event.getValue())) {
                    onUninstallSuccess();
                }
            }
        }
    }

    private void onUninstallSuccess() {
        Logger2.info("Uninstaller uninstall %s success", currentPkg.getPkg());
        running = false;
        cancelTimeout();
        // A match moves straight to the next package; the timeout path does the same, so a failure
        // does not stop the queue.
        uninstallNext();
    }

    private void cancelTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    private void onUninstallFail() {
        running = false;
        cancelTimeout();
        uninstallNext();
    }

    /**
     * pendingPkgs must be non-null and mutable, because uninstallNext calls remove(0) on it.
     */
    public void start(List<Pkg> pendingPkgs) {
        Logger2.info("Uninstaller start size: %s", pendingPkgs.size());
        this.pendingPkgs = pendingPkgs;
        this.running = true;
        uninstallNext();
    }
}
