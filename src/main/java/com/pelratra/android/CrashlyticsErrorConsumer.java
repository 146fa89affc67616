package com.pelratra.android;

import j.b.i.e_2;
import j.b.m.e.f_2;

import com.pelratra.android.core.util.CrashReporter;

import java.io.IOException;

import o.j_2;

public class CrashlyticsErrorConsumer implements f_2<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Unwrap wrapper exceptions so that the original cause is handled
        if (throwable instanceof j.b.m.d.f_2) {
            // Only one level of wrapping is removed. A wrapper nested inside another wrapper is
            // still treated as unexpected below.
            throwable = throwable.getCause();
        } else if (throwable instanceof e_2) {
            throwable = throwable.getCause();
        }

        // Network and interrupt failures are only reported. Anything else goes to the thread's
        // handler, which crashes the app.
        if (throwable instanceof IOException || throwable instanceof j_2 || throwable instanceof InterruptedException) {
            // fine, irritating but fine, some sort of connectivity exception etc.
            CrashReporter.crashlyticsNoContext(throwable);
        } else {
            // Its ok to crash for this unexpected error
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
