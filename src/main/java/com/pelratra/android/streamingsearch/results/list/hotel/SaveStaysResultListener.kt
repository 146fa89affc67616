/*
 * A callback for saving a stay result that carries a secret deal.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.search.common.model.HotelResultItem

interface SaveStaysResultListener {
    fun saveStaysResultWithSecretDeal(staysResult: HotelResultItem)
}
