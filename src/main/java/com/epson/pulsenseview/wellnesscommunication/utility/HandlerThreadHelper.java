/*
 * Runs posted Runnables one by one, in posting order, on one background thread created and started
 * once with the enum constant.
 */
package com.epson.pulsenseview.wellnesscommunication.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * HandlerThreadの単一シングルトンな管理を提供するユーティリティ。
 *
 */
public enum HandlerThreadHelper {
    INSTANCE;

    private HandlerThread thread;
    private Handler handler;

    HandlerThreadHelper() {
        thread = new HandlerThread("HandlerThread");
        // Must run before getLooper, since the thread has no Looper until it is started.
        thread.start();
        handler = new Handler(getLooper());
    }

    private Looper getLooper() {
        return thread.getLooper();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
