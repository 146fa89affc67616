/*
 * Decides which currency list the app shows and keeps the user's selected currency in step with
 * local selection storage, the currency DAO, a rates service and a server-preferences observer.
 * Reading currencyList tries three sources in turn: DAO rows within a time cutoff, then a refresh
 * from the network (or the DAO when offline), then the built-in KnownCurrency values, which are
 * also written to the DAO. Selection changes write storage first, may post the new server
 * preferences, and then push the code to the server before refreshing the list.
 * fetchLastSelectedCurrency and selectTopServerCurrency both end by calling
 * updateSelectedCurrency.
 */
package com.pelratra.android.preferences.currency

import android.content.Context
import com.google.gson.Gson
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.currency.CurrenciesRetrofitService
import com.pelratra.android.currency.CurrencyRatesService
import com.pelratra.android.preferences.currency.dao.CurrencyRepository as CurrencyDao
import com.pelratra.android.preferences.currency.model.CurrencyItem
import com.pelratra.android.preferences.currency.selection.CurrencySelection
import com.pelratra.android.preferences.server.ServerPreferences
import com.pelratra.android.preferences.server.ServerPreferencesPreference
import com.pelratra.android.preferences.social.base.SocialPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import org.koin.java.KoinJavaComponent.get
import java.security.InvalidParameterException
import java.util.concurrent.TimeUnit

class CurrencyRepository internal constructor(
    private val context: Context,
    private val storage: CurrencySelection,
    private val currencyDao: CurrencyDao,
    private val serversRepository: ServersRepository,
    private val serverPreferencesLiveData: ServerPreferencesPreference
) : SocialPreferences {

    private val isDeviceOffline: Boolean
        get() = NetworkUtils.deviceIsOffline(context)

    val currencyList: Single<List<CurrencyItem>>
        get() {

            // The cutoff is chosen when this getter is read, not when the returned Single is
            // subscribed.
            val maxTime = if (isDeviceOffline) OFFLINE_CACHE_MAX_TIME else CACHE_MAX_TIME
            // An empty DAO result or a DAO error becomes an empty Maybe, so concat moves on to the
            // next source; errors are still reported.
            val cachedCurrencyList = Single
                .fromSupplier( Supplier { currencyDao.getCurrencies(maxTime) } )
                .filter { it.isNotEmpty() }
                .doOnError { CrashReporter.crashlytics(it) }
                .onErrorComplete()
            // The network refresh only runs if the cache step completed empty, because concat
            // subscribes its sources one at a time.
            val freshCurrencyList =
                refreshCurrencies()
                    .filter { it.isNotEmpty() }
                    .doOnError { CrashReporter.crashlytics(it) }
                    .onErrorComplete()
            // Built lazily, so the defaults are only mapped and saved when both earlier sources
            // are empty.
            val knownCurrencies = Maybe.fromSupplier(Supplier { defaultCurrencies })
            // Cached currencies first, then freshly fetched ones, then the built-in defaults
            return Maybe.concat(cachedCurrencyList, freshCurrencyList, knownCurrencies).firstOrError()
        }


    private val defaultCurrencies: List<CurrencyItem>
        get() {
            // Every KnownCurrency entry becomes an item with a localized name from its nameId and
            // 0L as the last argument.
            return KnownCurrency.values()
                .map {
                    CurrencyItem(
                            it.code,
                            context.getString(it.nameId),
                            it.symbol,
                            it.isTop,
                            0L
                    )
                }
                .saveKnownCurrenciesAndGet()
        }

    val selectedCurrencyCode: String
        get() = storage.selectedCurrencyCode

    /**
     * Can reach the network through getCurrencyByCode when the code is not in the DAO.
     */
    val selectedCurrency: Maybe<CurrencyItem>
        get() = getCurrencyByCode(storage.selectedCurrencyCode)

    companion object {
        // Each cutoff is a fixed instant taken when the companion object is initialized, for
        // example three days or six hours before that moment, and is passed to the DAO as maxTime.
        val OFFLINE_CACHE_MAX_TIME = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
        val CACHE_MAX_TIME = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(6)
    }

    /**
     * Storage is reset right away; refresh runs only after the server update completes, and a
     * server error skips it.
     */
    fun setDefaultProdCurrency(): Completable {
        storage.setDefaultSelectedCurrency()
        return updateCurrencyOnServer(storage.selectedCurrencyCode)
            .andThen(refreshCurrencies().ignoreElement())
    }

    /**
     * The storage write and notification happen as soon as this is called, before subscription;
     * only the server update and refresh wait for a subscriber.
     */
    @JvmOverloads
    fun updateSelectedCurrency(currencyCodeToSelect: String, newServer: Boolean = false): Completable {
        storage.updateSelectedCurrency(currencyCodeToSelect)
        notifyCurrencyChange(newServer, currencyCodeToSelect)
        return updateCurrencyOnServer(currencyCodeToSelect)
            .andThen(refreshCurrencies().ignoreElement())
    }

    private fun notifyCurrencyChange(newServer: Boolean, currencyCodeToSelect: String) {
        // selectTopServerCurrency passes true, so the preference observer is not posted to in that
        // case.
        if (!newServer) {
            serverPreferencesLiveData.postValue(
                ServerPreferences(
                    serversRepository.selectedServer.countryCode,
                    currencyCodeToSelect
                )
            )
        }
    }

    /**
     * The service reply is dropped; callers see only completion or error.
     */
    private fun updateCurrencyOnServer(currencyCodeToSelect: String) =
        get<CurrencyRatesService>(CurrencyRatesService::class.java)
            .updateCurrency(currencyCodeToSelect)
            .ignoreElement()
    fun getCurrenciesByName(h: String): Maybe<List<CurrencyItem>> {
        // An empty match list is turned into an empty Maybe rather than emitted.
        return Maybe.fromSupplier(Supplier { currencyDao.getCurrenciesByName(h).takeIf(List<CurrencyItem>::isNotEmpty) })
    }
    fun getCurrencyByCode(h: String): Maybe<CurrencyItem> {
        // Tries the DAO first; if nothing is found there, it scans the full currencyList for the
        // first item whose code equals h, and completes empty if none matches.
        val cachedCurr = Maybe.fromSupplier(Supplier { currencyDao.getCurrencyByCode(h) })
        val serverCurr = currencyList.flatMapObservable { currencies -> Observable.fromIterable(currencies) }
            .filter { it.code == h }
            .firstElement()

        return Maybe.concat(cachedCurr, serverCurr).firstElement()
    }

    fun fetchLastSelectedCurrency(): Completable {
        return get<CurrencyRatesService>(CurrencyRatesService::class.java)
            .fetchCurrency()
            .doOnSuccess { response ->
                if (response.currencyCode == null) {
                    CrashReporter.crashlyticsLogExtra("CurrencyRepository", "Response: " + Gson().toJson(response))
                    // A missing code is logged with the serialized response and then fails the
                    // stream.
                    throw InvalidParameterException("Currency invalid")
                }
                // The response may carry a currency name instead of an ISO code
                val code = if (CurrencyUtils.isValidISOCode(response.currencyCode)) {
                    response.currencyCode
                } else {
                    // A value that is not an ISO code is looked up by name; the current selection
                    // is the fallback.
                    val currencyItem = CurrencyUtils.getCurrencyByNameOrDefault(response.currencyCode, selectedCurrencyCode)
                    currencyItem.code
                }
                updateSelectedCurrency(code)
            }
            .ignoreElement()
    }

    /**
     * Offline, it only reads the DAO. Online, it replaces all DAO rows with the fetched list and
     * then reads them back.
     */
    fun refreshCurrencies(): Single<List<CurrencyItem>> =
            if (isDeviceOffline) Single.fromSupplier( Supplier { currencyDao.getCurrencies(CACHE_MAX_TIME) } )
            else get<CurrenciesRetrofitService>(CurrenciesRetrofitService::class.java)
                    .currencies
                    .map { response ->
                        val allCurrencies = response.allCurrencyItemList.orEmpty().map { setTopCurrency(it, false) }
                        val topCurrencies = response.topCurrencyItemList.orEmpty().map { setTopCurrency(it, true) }
                        // A code present in both server lists is saved twice, once flagged top and
                        // once not.
                        val currencies = allCurrencies + topCurrencies
                        currencyDao.deleteAllCurrencies()
                        currencyDao.saveCurrencies(currencies)
                        currencyDao.getCurrencies(CACHE_MAX_TIME)
                    }

    /**
     * Copies the item with the given top flag through the four-argument constructor.
     */
    private fun setTopCurrency(originalCurrency: CurrencyItem, isTop: Boolean): CurrencyItem {
        return CurrencyItem(
                originalCurrency.code,
                originalCurrency.displayName,
                originalCurrency.symbol,
                isTop
        )
    }

    /**
     * Saves the receiver list to the DAO and returns that same list.
     */
    private fun List<CurrencyItem>.saveKnownCurrenciesAndGet(): List<CurrencyItem> {
        currencyDao.saveCurrencies(this)
        currencyDao.getCurrencies(CACHE_MAX_TIME)
        return this
    }

    /**
     * Unlike refreshCurrencies, this saves without deleting the existing rows first. It then
     * selects the first top currency with newServer set to true.
     */
    fun selectTopServerCurrency(): Completable {
        return get<CurrenciesRetrofitService>(CurrenciesRetrofitService::class.java)
            .currencies
            .doOnSuccess { response ->
                val allCurrencies = response.allCurrencyItemList.orEmpty().map { setTopCurrency(it, false) }
                val topCurrencies = response.topCurrencyItemList.orEmpty().map { setTopCurrency(it, true) }
                val currencies = allCurrencies + topCurrencies
                currencyDao.saveCurrencies(currencies)
                currencyDao.getCurrencies(CACHE_MAX_TIME)
            }
            .flatMapCompletable { response ->
                updateSelectedCurrency(response.topCurrencyItemList.orEmpty()[0].code!!, true)
            }
    }

}
