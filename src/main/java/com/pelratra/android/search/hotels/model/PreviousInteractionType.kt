/*
 * Lists the three kinds of earlier interaction that a dated entry can carry: booked, clicked and
 * saved.
 */
package com.pelratra.android.search.hotels.model

enum class PreviousInteractionType {
    PREVIOUSLY_BOOKED, PREVIOUSLY_CLICKED, PREVIOUSLY_SAVED
}
