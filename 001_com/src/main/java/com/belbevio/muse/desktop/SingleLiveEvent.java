/*
 * Delivers each value set on this LiveData to at most one observer callback. setValue raises a
 * shared flag before dispatching. Each observer is wrapped so that it fires only if it atomically
 * clears that flag. A second observer, or one attached after delivery, finds the flag cleared and
 * receives nothing.
 */
package com.belbevio.muse.desktop;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单次触发的LiveData封装。
 * 确保数据只被消费一次。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean dispatched = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // Only the wrapper lambda is registered, so calling removeObserver with the caller's
        // original observer will not match this registration.
        super.observe(owner, value -> dispatchOnce(observer, value));
    }

    private void dispatchOnce(Observer<? super T> observer, T value) {
        if (dispatched.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue because that call notifies active observers
        // synchronously.
        dispatched.set(true);
        super.setValue(value);
    }

}
