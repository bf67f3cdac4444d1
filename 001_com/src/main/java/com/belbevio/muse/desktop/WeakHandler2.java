/*
 * Wraps a Handler that passes messages to a callback held through a WeakReference, so the Handler
 * and its queued messages do not keep the callback alive; the wrapper's own field does while the
 * wrapper lives. Messages that arrive after the callback is collected, or that go to the
 * no-argument handler, are dropped. CleanupNode and WeakRunnable form a lock-guarded linked list
 * of weakly held tasks that unlink themselves when run.
 */
package com.belbevio.muse.desktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler2 {
	private final Handler.Callback callback;
	private final CallbackHandler handler;
	private Lock lock = new ReentrantLock();
	final CleanupNode cleanupNode = new CleanupNode(lock, null);
	
	public WeakHandler2() {
		callback = null;
		// Uses the calling thread's Looper and has no callback, so every message is ignored.
		handler = new CallbackHandler();
	}

	public WeakHandler2(Looper looper, Handler.Callback callback) {
		this.callback = callback;
		this.handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
	}

	public final void cancel(int msgId) {
		handler.removeMessages(msgId);
	}

	public final boolean send(Message msg) {
		return handler.sendMessage(msg);
	}

	private static class CallbackHandler extends Handler {
		private final WeakReference<Callback> callbackRef;

		CallbackHandler() {
			callbackRef = null;
		}

		CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
			super(looper);
			callbackRef = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			if (callbackRef == null) return;
			
			Handler.Callback callback = callbackRef.get();
			
			if (callback == null) return;
			
			callback.handleMessage(msg);
		}
	}

	static class CleanupNode {
		final Runnable runnable;
		final WeakRunnable weakTask;
		CleanupNode prev;
		CleanupNode next;
		Lock lock;

		public CleanupNode(Lock lock, Runnable runnable) {
			this.runnable = runnable;
			this.lock = lock;
			this.weakTask = new WeakRunnable(new WeakReference<Runnable>(runnable), new WeakReference<>(this));
		}

		/**
		 * Unlinks this node from its neighbours under the shared lock and clears its links; a
		 * second call changes nothing.
		 */
		public WeakRunnable release() {
			lock.lock();
			try {
				if (prev != null) prev.next = next;
				if (next != null) next.prev = prev;
				prev = null;
				next = null;
			} finally {
				lock.unlock();
			}

			return weakTask;
		}
	}

	static class WeakRunnable implements Runnable {
		private final WeakReference<Runnable> runnableRef;
		private final WeakReference<CleanupNode> nodeRef;

		WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<CleanupNode> nodeRef) {
			this.runnableRef = runnableRef;
			this.nodeRef = nodeRef;
		}

		public void run() {
			final Runnable runnable = runnableRef.get();
			final CleanupNode node = nodeRef.get();

			// Unlinks before running, so the node leaves the list even if the task throws.
			if (node != null) {
				node.release();
			}

			if (runnable != null) {
				runnable.run();
			}
		}
	}
}
