package com.pelratra.android.core.util;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class RxUtils {

    /**
     * Completion action and value consumer that ignores what it receives.
     */
    public static final DoNothing RX3_DO_NOTHING = new DoNothing();

    private RxUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static void doNothingWith(Object ignored) {
        // Deliberately empty: used as a consumer whose value is not needed.
    }

    /**
     * Error consumer that reports the error to the crash reporter.
     */
    public static Consumer<Throwable> rx3LogExceptions() {
        return CrashReporter::crashlytics;
    }

    /**
     * Error consumer that reports the error to the crash reporter and then runs the given action.
     */
    public static Consumer<Throwable> rx3LogExceptions(Runnable afterLogging) {
        return throwable -> {
            CrashReporter.crashlytics(throwable);
            afterLogging.run();
        };
    }

    public static final class DoNothing implements Action, Consumer<Object> {

        private DoNothing() {
        }

        @Override
        public void run() {
            // Nothing to do on completion.
        }

        @Override
        public void accept(Object ignored) {
            // Nothing to do with the value.
        }
    }
}
