/*
 * Carries the error code and message of a failed price update. Code E1 with message timeout gives
 * "Watchlist price update failed. (E1) timeout", and any null or empty part is left out.
 */
package com.pelratra.android.trips.network.job

class WatchlistPriceUpdateException(val errorCode: String?, val errorMessage: String?) :
    RuntimeException("Watchlist price update failed." + errorCode.orEmpty().takeIf { it.isNotEmpty() }?.let { " ($it)" }
        .orEmpty() + errorMessage.orEmpty().takeIf { it.isNotEmpty() }?.let { " $it" }.orEmpty()) {

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
