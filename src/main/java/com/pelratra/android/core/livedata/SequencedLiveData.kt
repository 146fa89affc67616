package com.pelratra.android.core.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * LiveData which sequences values setValue is called with, then filters out any older values from older updates still being processed.
 * This helps when updating with data from multiple sources that are likely to return unpredictably and in any order.
 * The most recent update will always be sent to the observer, any previous updates at the time the update is made will be ignored.
 */
internal open class SequencedLiveData<T> : DistinctLiveData2<T>() {
    private val lastValueSeq = AtomicInteger(0)
    /**
     * Keyed by the caller's observer so removeObserver can find its wrapper. Observing the same
     * observer again replaces the stored wrapper.
     */
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The wrapper records the current sequence, so a value already held when observing starts
        // is not delivered. Only a later setValue reaches it.
        val wrapper = SequencedObserver(lastValueSeq, observer)
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = SequencedObserver(lastValueSeq, observer)
        wrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    /**
     * An observer that is neither a wrapped observer nor one of the wrappers is ignored.
     */
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers[observer]
        if (wrapper != null) {
            wrappers.remove(observer)
            super.removeObserver(wrapper)
        } else if (wrappers.entries.removeAll { it.value == observer }) {
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Incremented before dispatch so that wrappers see a changed sequence when super.setValue
        // notifies them.
        lastValueSeq.incrementAndGet()
        super.setValue(value)
    }
}
