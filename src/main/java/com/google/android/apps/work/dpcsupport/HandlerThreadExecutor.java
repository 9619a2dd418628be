/*
 * Runs each submitted runnable on a new HandlerThread of its own, named after the runnable's
 * class, and rejects null with a NullPointerException.
 */
package com.google.android.apps.work.dpcsupport;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

class HandlerThreadExecutor implements Executor {

  @Override public void execute(Runnable runnable)
      throws NullPointerException, RejectedExecutionException {
    if (runnable == null) {
      throw new NullPointerException("Runnable cannot be null");
    }
    HandlerThread handlerThread = new HandlerThread(runnable.getClass()
        .getName()); // The thread is named after the runnable's class.
    handlerThread.start();
    Handler handler = new Handler(handlerThread.getLooper());
    handler.post(runnable);
    // quitSafely lets the already-posted runnable run before the looper stops, so the thread ends
    // once it finishes.
    handlerThread.quitSafely();
  }
}
