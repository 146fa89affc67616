package com.pelratra.android;

import com.pelratra.android.core.util.CrashReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A simple class that acts as the application-wide uncaught exception handler that just logs the error stack trace. After
 * logging, it then defers to the previous default uncaught exception handler in order to actually crash the application.
 */
public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = UncaughtExceptionReporter.class.getSimpleName();

    private final Thread.UncaughtExceptionHandler rootHandler;

    /**
     * Creating an instance installs it globally. It keeps the handler that was installed before
     * it, so creating it twice chains one reporter onto another.
     */
    UncaughtExceptionReporter() {
        rootHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));

            CrashReporter.error(TAG, "Uncaught exception: " + throwable + "\n" + stringWriter.toString());
        } catch (Exception e) {
            // We're already crashing, just log it if the Crash Reporter threw an exception.
            CrashReporter.error(TAG, "Exception Logger failed!", e);
        }
        // Delegation runs after logging and even if logging failed, so the previous handler still
        // ends the process.
        rootHandler.uncaughtException(thread, throwable);
    }

}
