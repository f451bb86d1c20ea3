package com.selnovia.android.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Values shared by the whole application.
 */
public interface Globals {
    /**
     * Runs posted work on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
}
