package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.util.Log;

/**
 * Logs an uncaught exception of the application, then hands it to the handler installed before.
 */
class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    private final Application app;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    UncaughtHandler(Application app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("UncaughtHandler", "Crash in " + (app == null ? "?" : app.getPackageName()) + " on " + thread.getName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
