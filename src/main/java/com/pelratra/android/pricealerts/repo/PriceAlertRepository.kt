/*
 * Declares the price alert operations that callers use: fetching the list either by queuing
 * background work or as a Single, and creating, editing, removing, renewing and bulk-editing
 * alerts, with Rx types reporting when each server call finishes.
 */
package com.pelratra.android.pricealerts.repo

import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertBulkEditItem
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest
import com.pelratra.android.pricealerts.model.PriceAlertRenewRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface PriceAlertRepository {
    /**
     * Has no return value, so callers cannot observe the fetch result here, unlike
     * fetchPriceAlertsSingle.
     */
    fun fetchPriceAlerts(hermesXP: String? = null)
    fun fetchPriceAlertsSingle(hermesXP: String? = null): Single<List<PriceAlert>>
    fun createPriceAlert(request: PriceAlertCreationRequest): Single<String>
    fun editPriceAlert(request: PriceAlertEditRequest): Completable
    fun editPriceAlertSingle(request: PriceAlertEditRequest): Single<PriceAlert>
    fun removePriceAlert(alertId: String): Completable
    fun renewPriceAlert(request: PriceAlertRenewRequest): Completable
    fun bulkEditPriceAlerts(editRequest: List<PriceAlertBulkEditItem>): Completable
}
