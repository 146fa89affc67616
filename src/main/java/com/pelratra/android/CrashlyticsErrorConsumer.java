package com.pelratra.android;

import io.reactivex.rxjava3.functions.Consumer;

import com.pelratra.android.core.util.CrashReporter;

import java.io.IOException;

import retrofit2.HttpException;

public class CrashlyticsErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Unwrap wrapper exceptions so that the original cause is handled
        if (throwable instanceof io.reactivex.rxjava3.exceptions.UndeliverableException) {
            // Only one level of wrapping is removed. A wrapper nested inside another wrapper is
            // still treated as unexpected below.
            throwable = throwable.getCause();
        } else if (throwable instanceof io.reactivex.exceptions.UndeliverableException) {
            throwable = throwable.getCause();
        }

        // Network and interrupt failures are only reported. Anything else goes to the thread's
        // handler, which crashes the app.
        if (throwable instanceof IOException || throwable instanceof HttpException || throwable instanceof InterruptedException) {
            // fine, irritating but fine, some sort of connectivity exception etc.
            CrashReporter.crashlyticsNoContext(throwable);
        } else {
            // Its ok to crash for this unexpected error
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
