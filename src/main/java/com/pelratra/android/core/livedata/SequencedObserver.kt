package com.pelratra.android.core.livedata

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Used to wrap an Observer, with a sequence number shared with the LiveData.
 * This allows us to continue to accept setValue calls until we attach an observer.
 * The set value is lost until it is replaced
 */
internal class SequencedObserver<T>(private val currentSeq: AtomicInteger, private val observer: Observer<in T>) : Observer<T> {
    private val initialSeq = currentSeq.get()
    private var _observer: Observer<in T>

    init {
        // Drops calls while the shared sequence still equals the one captured at construction. The
        // first call after it changes swaps in the real observer for good, so later calls pass
        // straight through.
        _observer = Observer { t: T ->
            if (currentSeq.get() != initialSeq) {
                _observer = observer
                _observer.onChanged(t)
            }
        }
    }

    override fun onChanged(t: T) {
        _observer.onChanged(t)
    }
}
