package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.CustomDimensionEvent
import org.reactivestreams.Subscriber

/**
 * One analytics back end. The tracking manager hands every queued event to each of its trackers.
 */
interface Tracking : Subscriber<CustomDimensionEvent>
