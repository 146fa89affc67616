/*
 * Connects stored job attributes to WorkManager. The controller turns a job's attributes into Data
 * with toData when it enqueues the request. Each run turns that Data back into attributes,
 * restores the job from the class name under BackgroundJob.KEY_JOB_CLASS and a constructor taking
 * JobAttributes, then blocks until handleJob returns. Only strings, ints, longs, doubles, booleans
 * and arrays of these survive the round trip. A job that cannot be restored fails at once; a job
 * that throws is retried with the backoff set at enqueue time.
 */
package com.pelratra.android.core.jobs;

import android.content.Context;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelratra.android.core.util.CrashReporter;

import java.lang.reflect.Constructor;
import java.util.Map;

import io.reactivex.rxjava3.core.Completable;

/**
 * Runs one submitted {@link BackgroundJob}: rebuilds it from its attributes and calls
 * {@link BackgroundJob#handleJob(Context, boolean)} on the job's preferred scheduler. A run that
 * throws is retried until the last attempt.
 */
public class BackgroundJobWorker extends Worker {

    /**
     * The total number of runs. getRunAttemptCount counts from 0, so runs 0 and 1 may end in a
     * retry and run 2 is the last, since 2 >= 3 - 1.
     */
    static final int MAX_ATTEMPTS = 3;

    public BackgroundJobWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        BackgroundJob job;
        try {
            job = restore(toAttributes(getInputData()));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Restoring fails on a missing class name, an unknown or non-job class, a missing
            // constructor or a constructor that throws. The same data would fail again on a retry,
            // so the work ends as failed.
            CrashReporter.crashlytics(new IllegalStateException("Could not restore background job", e));
            return Result.failure();
        }
        // handleJob learns through this flag whether a throw will end the work as failed rather
        // than retried.
        boolean isLastAttempt = getRunAttemptCount() >= MAX_ATTEMPTS - 1;
        try {
            // blockingAwait keeps the worker thread waiting while handleJob runs on the job's
            // scheduler and rethrows what it throws, so the returned Result reflects the job's
            // outcome.
            Completable.fromAction(() -> job.handleJob(getApplicationContext(), isLastAttempt))
                    .subscribeOn(job.getPreferredBackgroundThreadScheduler())
                    .blockingAwait();
            return Result.success();
        } catch (RuntimeException e) {
            CrashReporter.crashlytics(e);
            return isLastAttempt ? Result.failure() : Result.retry();
        }
    }

    private static BackgroundJob restore(JobAttributes attributes) throws ReflectiveOperationException {
        String className = attributes.getString(BackgroundJob.KEY_JOB_CLASS);
        if (className == null) {
            throw new IllegalArgumentException("No job class stored");
        }
        // asSubclass throws ClassCastException for a class that is not a BackgroundJob, and doWork
        // catches it as a RuntimeException.
        Class<? extends BackgroundJob> jobClass = Class.forName(className).asSubclass(BackgroundJob.class);
        Constructor<? extends BackgroundJob> constructor = jobClass.getDeclaredConstructor(JobAttributes.class);
        // Lets the constructor be non-public.
        constructor.setAccessible(true);
        return constructor.newInstance(attributes);
    }

    static Data toData(JobAttributes attributes) {
        PersistableBundle bundle = attributes.getBundle();
        Data.Builder builder = new Data.Builder();
        // Values are copied by their runtime type. A null value writes no key, so it reads back as
        // missing. Any other type, such as a nested bundle, throws, and that makes submitJob
        // throw.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                builder.putString(key, (String) value);
            } else if (value instanceof Integer) {
                builder.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                builder.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                builder.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                builder.putBoolean(key, (Boolean) value);
            } else if (value instanceof String[]) {
                builder.putStringArray(key, (String[]) value);
            } else if (value instanceof int[]) {
                builder.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                builder.putLongArray(key, (long[]) value);
            } else if (value instanceof double[]) {
                builder.putDoubleArray(key, (double[]) value);
            } else if (value instanceof boolean[]) {
                builder.putBooleanArray(key, (boolean[]) value);
            } else if (value != null) {
                throw new IllegalArgumentException("Unsupported job attribute " + key + ": " + value.getClass());
            }
        }
        return builder.build();
    }

    static JobAttributes toAttributes(Data data) {
        PersistableBundle bundle = new PersistableBundle();
        // WorkManager's key-value map holds arrays boxed, e.g. an int[] put by toData comes back
        // as Integer[], so these are unboxed for the bundle. Values of any other type are dropped.
        for (Map.Entry<String, Object> entry : data.getKeyValueMap().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String[]) {
                bundle.putStringArray(key, (String[]) value);
            } else if (value instanceof Integer[]) {
                bundle.putIntArray(key, unboxInts((Integer[]) value));
            } else if (value instanceof Long[]) {
                bundle.putLongArray(key, unboxLongs((Long[]) value));
            } else if (value instanceof Double[]) {
                bundle.putDoubleArray(key, unboxDoubles((Double[]) value));
            } else if (value instanceof Boolean[]) {
                bundle.putBooleanArray(key, unboxBooleans((Boolean[]) value));
            }
        }
        return new JobAttributes(bundle);
    }

    private static int[] unboxInts(Integer[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static long[] unboxLongs(Long[] values) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static double[] unboxDoubles(Double[] values) {
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static boolean[] unboxBooleans(Boolean[] values) {
        boolean[] result = new boolean[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
