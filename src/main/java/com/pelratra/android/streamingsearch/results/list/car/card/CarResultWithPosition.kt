/*
 * Pairs a nullable car result with the position the adapter uses as saved rank.
 */
package com.pelratra.android.streamingsearch.results.list.car.card

import com.pelratra.android.streamingsearch.model.car.CarSearchResult

data class CarResultWithPosition(val carResult: CarSearchResult?, val resultPosition: Int)
