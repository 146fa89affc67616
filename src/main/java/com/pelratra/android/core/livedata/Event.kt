package com.pelratra.android.core.livedata

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 *
 * This is a simple example of wrapping an Event using Kotlin LiveData.
 *
 * ```
 * private val _navigateToDetails = MutableLiveData<Event<String>>()
 * val navigateToDetails : LiveData<Event<String>>
 *     get() = _navigateToDetails
 *
 *
 * fun userClicksOnButton(itemId: String) {
 *     _navigateToDetails.value = Event(itemId) // Trigger the event by setting a new Event as a new value
 * }
 * ```
 *
 * Note that the Observer will only be called once for each Event.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = AtomicBoolean(false)
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // getAndSet makes the check-and-mark atomic. Only one caller ever receives the content,
        // even across threads, and later calls get null.
        return if (hasBeenHandled.getAndSet(true)) {
            null
        } else {
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
