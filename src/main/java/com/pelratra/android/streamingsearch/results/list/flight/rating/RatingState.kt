/*
 * Four rating bands, from worst to best, chosen by FlightRatingInteractor.
 */
package com.pelratra.android.streamingsearch.results.list.flight.rating

sealed class RatingState {
    class Sad : RatingState()
    class Unsure : RatingState()
    class Happy : RatingState()
    class Joyful : RatingState()
}
