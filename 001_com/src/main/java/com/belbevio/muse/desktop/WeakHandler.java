/*
 * Wraps an Android Handler that passes messages to a Handler.Callback held only by a weak
 * reference inside the handler, so queued messages do not by themselves keep the callback alive.
 * When the referent is gone, or no callback was given, messages are silently dropped. The nested
 * TaskNode and TaskRunnable form a lock-guarded doubly linked list whose runnables refer weakly to
 * their task and node and unlink the node before running the task. anchor is a node with no task
 * that shares the handler's lock.
 */
package com.belbevio.muse.desktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {
  private Lock lock = new ReentrantLock();

  private final CallbackHandler handler;
  /**
   * A strong reference to the same callback, so it stays reachable at least as long as this
   * WeakHandler does.
   */
  private final Handler.Callback callback;

  final TaskNode anchor = new TaskNode(lock, null);

  public WeakHandler() {
    this.callback = null;
    // Handler's no-argument constructor binds to the calling thread's Looper. With no callback
    // reference, every message is ignored.
    this.handler = new CallbackHandler();
  }

  public WeakHandler(Looper looper, Handler.Callback callback) {
    this.callback = callback;
    this.handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
  }

  public final void removeMessages(int what) {
    this.handler.removeMessages(what);
  }

  public final boolean sendMessage(Message msg) {
    return this.handler.sendMessage(msg);
  }

  static class TaskNode{
    final Runnable task;
    final TaskRunnable runner;
    TaskNode next;
    TaskNode prev;
    Lock lock;

    public TaskNode(Lock lock, Runnable task) {
      this.task = task;
      this.lock = lock;
      // The runner refers weakly to both the task and this node, so a posted runner does not keep
      // either one alive.
      this.runner = new TaskRunnable(new WeakReference<>(task), new WeakReference<>(this));
    }

    /**
     * Removes the node from its neighbours under the shared lock and clears its own links, so a
     * second call does nothing to the list.
     */
    public TaskRunnable unlink() {
      lock.lock();
      try {
        if (prev !=null) prev.next = next;
        if (next != null) next.prev = prev;
        prev = null;
        next = null;
      } finally {
        lock.unlock();
      }
      return runner;
    }
  }

  static class TaskRunnable implements Runnable{

    private final WeakReference<Runnable> taskRef;
    private final WeakReference<TaskNode> nodeRef;

    TaskRunnable(WeakReference<Runnable> taskRef, WeakReference<TaskNode> nodeRef) {
      this.taskRef = taskRef;
      this.nodeRef = nodeRef;
    }

    @Override
    public void run() {
      final Runnable r = taskRef.get();
      final TaskNode n = nodeRef.get();
      if (n != null) {
        // The node is unlinked before the task runs, so it is already off the list while the task
        // is running.
        n.unlink();
      }
      if (r != null) {
        r.run();
      }
    }
  }

  private static class CallbackHandler extends Handler {
    private final WeakReference<Handler.Callback> callbackRef;


    CallbackHandler() {
      this.callbackRef = null;
    }

    CallbackHandler(Looper looper, WeakReference<Callback> ref) {
      super(looper);
      this.callbackRef = ref;
    }

    @Override
    public void handleMessage(Message msg) {
      // Messages are dropped when no callback was supplied or the weakly held one has been
      // collected.
      if(callbackRef == null) return;
      Handler.Callback callback = this.callbackRef.get();
      if (callback == null) return;
      callback.handleMessage(msg);
    }
  }
}
