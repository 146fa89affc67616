package com.pelratra.android.core.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pelratra.android.core.util.CrashReporter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that only dispatches values set after subscription,
 * through an explicit call to setValue() or call().
 * <p>
 * Note that only one observer is going to be notified of changes.
 *
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by every setValue and cleared by the first wrapper that consumes it, so one value
     * reaches at most one observer.
     */
    protected final AtomicBoolean pending = new AtomicBoolean(false);

    @SuppressWarnings("unchecked")
    private void notifyIfPending(Observer observer, Object value) {
        // compareAndSet checks and clears in one step. Any other wrapped observer then sees false
        // and is skipped, and a re-attached observer does not get the old value again.
        if (this.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    public void call() {
        // Emits null as a signal with no payload.
        setValue(null);
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            CrashReporter.debug(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // The wrapper is what gets registered, not the given observer.
        super.observe(owner, value -> notifyIfPending(observer, value));
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
