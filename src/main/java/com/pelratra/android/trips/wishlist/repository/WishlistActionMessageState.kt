package com.pelratra.android.trips.wishlist.repository

/**
 * What a change to the wishlist did, for the message the screen shows about it.
 */
enum class WishlistActionMessageState {
    SAVED,
    REMOVED
}
