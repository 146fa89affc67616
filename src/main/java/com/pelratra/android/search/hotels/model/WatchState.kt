package com.pelratra.android.search.hotels.model

enum class WatchState {
    /**
     * Neither watched nor offered for watching; the status is not yet determined.
     */
    UNDETERMINED,
    /**
     * An actively watched Stay.
     */
    WATCHED,
    /**
     * A stay that can be watched.
     */
    NOT_WATCHED
}
