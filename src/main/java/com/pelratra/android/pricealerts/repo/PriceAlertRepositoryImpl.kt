/*
 * Implements the repository by calling PriceAlertsApi for each operation and, after successful
 * changes, queuing a background list refresh through PriceAlertsFetchWorker. The direct Single
 * fetch reads currency and device id from the settings objects at call time. Every mutating call
 * except editPriceAlertSingle chains fetchPriceAlerts(), so the worker reloads the list with no
 * hermesXP value.
 */
package com.pelratra.android.pricealerts.repo

import android.content.Context
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertBulkEditItem
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest
import com.pelratra.android.pricealerts.model.PriceAlertRenewRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent.get

internal class PriceAlertRepositoryImpl(
        private val applicationContext: Context,
        private val applicationSettings: ApplicationSettings,
        private val sessionSettings: SessionSettings) : PriceAlertRepository {

    /**
     * Looked up from Koin on every access rather than held in a field, so each call uses whatever
     * instance Koin returns at that moment.
     */
    private val priceAlertsRetrofitService: PriceAlertsApi
        get() = get(PriceAlertsApi::class.java)

    override fun fetchPriceAlerts(hermesXP: String?) {
        PriceAlertsFetchWorker.launch(applicationContext, hermesXP)
    }

    override fun fetchPriceAlertsSingle(hermesXP: String?): Single<List<PriceAlert>> {
        val currencyCode = applicationSettings.selectedCurrencyCode
        val deviceId = sessionSettings.deviceId
        return priceAlertsRetrofitService.fetchPriceAlertsList(currencyCode, deviceId, hermesXP)
    }

    /**
     * The refresh runs in doAfterSuccess, after the subscriber has received the new alert's id,
     * and is skipped if the create call fails.
     */
    override fun createPriceAlert(request: PriceAlertCreationRequest): Single<String> {
        return priceAlertsRetrofitService.createPriceAlert(request)
                .map(AlertIdMapper)
                .doAfterSuccess(Consumer { fetchPriceAlerts() })
    }

    private object AlertIdMapper : Function<PriceAlert, String> {
        override fun apply(priceAlert: PriceAlert): String = priceAlert.id
    }

    /**
     * ignoreElement drops the returned alert so only completion or error reaches the caller; the
     * refresh is queued only on completion.
     */
    override fun editPriceAlert(request: PriceAlertEditRequest): Completable {
        return priceAlertsRetrofitService.editPriceAlert(request)
                .ignoreElement()
                .doOnComplete(Action { fetchPriceAlerts() })
    }

    /**
     * Hands back the server's edited alert and queues no refresh, unlike editPriceAlert.
     */
    override fun editPriceAlertSingle(request: PriceAlertEditRequest): Single<PriceAlert> {
        return priceAlertsRetrofitService.editPriceAlert(request)
    }

    override fun removePriceAlert(alertId: String): Completable {
        return priceAlertsRetrofitService.removePriceAlert(alertId)
                .doOnComplete(Action { fetchPriceAlerts() })
    }

    /**
     * Sends only the alert id and currency code from the request, then discards the returned alert
     * as editPriceAlert does.
     */
    override fun renewPriceAlert(request: PriceAlertRenewRequest): Completable {
        return priceAlertsRetrofitService.renewPriceAlert(request.alertId, request.currencyCode)
                .ignoreElement()
                .doOnComplete(Action { fetchPriceAlerts() })
    }

    override fun bulkEditPriceAlerts(editRequest: List<PriceAlertBulkEditItem>): Completable {
        return priceAlertsRetrofitService.bulkEditPriceAlerts(editRequest)
                .doOnComplete(Action { fetchPriceAlerts() })
    }
}
