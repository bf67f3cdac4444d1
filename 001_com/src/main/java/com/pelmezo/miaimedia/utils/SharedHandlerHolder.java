/*
 * Shares one Handler among callers by counting references. acquire creates the handler through
 * createHandler, or reuses the current one and cancels any pending purge. When release brings the
 * count to zero, a purge is scheduled on the handler keepAliveTime later, and the purge quits the
 * looper only if no acquire came in between. Every method holds the object's monitor.
 */
package com.pelmezo.miaimedia.utils;

import android.os.Handler;

public abstract class SharedHandlerHolder<T extends Handler> {

	private static final String TAG = "SharedHandlerHolder";

	/**
	 * Milliseconds, because the value is passed to postDelayed.
	 */
	private final long keepAliveTime;

	private int mRefCount;
	private T mHandler;
	private final Runnable purgeRunnable = new Runnable() {
		@Override
		public void run() {
			purge();
		}
	};

	protected SharedHandlerHolder(long keepAliveTime) {
		this.keepAliveTime = keepAliveTime;
	}

	protected abstract T createHandler();

	private synchronized void purge() {
	    if (mHandler == null) {
            mRefCount = 0;
	    }

		if (mHandler != null && mRefCount == 0) {
			L.d(TAG, "no reference for " + keepAliveTime + "ms, bye");
			// quitSafely lets messages that are already due run and drops the later ones. The next
			// acquire then builds a new handler.
			mHandler.getLooper().quitSafely();
			mHandler = null;
		}
	}

	public synchronized T acquire() {
		if (mHandler != null) {
			++mRefCount;
			L.d(TAG, "reuse Handler, ref count = " + mRefCount);
			mHandler.removeCallbacks(purgeRunnable);
			return mHandler;
		}
        mHandler = createHandler();
		mRefCount = 1;
		L.d(TAG, "create new Handler, ref count = " + mRefCount);
		return mHandler;
	}

	public synchronized void release() {
        if (mHandler == null) {
            mRefCount = 0;
        }

		// Releases beyond the acquired count are ignored, so the count never goes below zero.
		if (mRefCount <= 0) {
			return;
		}

		--mRefCount;
		L.d(TAG, "release Handler, ref count = " + mRefCount);
		if (mRefCount == 0 && mHandler != null) {
			L.d(TAG, "no reference exists, count down to die");
			mHandler.removeCallbacks(purgeRunnable);
			mHandler.postDelayed(purgeRunnable, keepAliveTime);
		}
	}

}
