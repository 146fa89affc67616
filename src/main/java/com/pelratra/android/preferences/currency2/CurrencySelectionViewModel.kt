/*
 * Backs a currency picker screen. It loads currencies from the repository on the I/O scheduler and
 * delivers results on the main scheduler. Each result becomes a list item whose click reports its
 * code, and the adapter gets a list split into a top section and an others section, each with a
 * header. Typing re-runs the query by name and cancels the previous search. Every list
 * subscription is held in one composite that is disposed when the model is cleared.
 */
package com.pelratra.android.preferences.currency2

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.tracking.CurrencySiteTracker
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.currency.CurrencyUtils
import com.pelratra.android.preferences.currency.model.CurrencyItem
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.pelratra.android.preferences.currency2.CurrencyItem as CurrencyItemViewModel

class CurrencySelectionViewModel(
    app: Application,
    private val repository: CurrencyRepository,
    private val schedulersProvider: SchedulersProvider,
    private val appSettings: ApplicationSettings,
    private val vestigoPreferencesTracker: CurrencySiteTracker,
    private val vestigoActivityInfo: VestigoActivityInfo?
) : ObservableViewModel(app) {

    /**
     * Visibilities hold View constants, and only setLoading changes the loading and error views,
     * always both at once.
     */
    val loadingViewVisibility = createMutableLiveDataOf(View.GONE)
    val errorViewVisibility = createMutableLiveDataOf(View.GONE)
    val searchText = createMutableLiveDataOf("")
    val currencyAdapter = ItemAdapter<ListItem>()
    /**
     * Holds the code of the last clicked currency; it starts empty, and the no-argument
     * trackCurrencySelected reads it.
     */
    val currencySelected = createMutableLiveDataOf("")
    /**
     * Set by getCurrencyByCode, either from the repository item or from a placeholder built from
     * the code alone.
     */
    @JvmField
    val currentCurrency = MutableLiveData<CurrencyItemViewModel>()

    private val disposables = CompositeDisposable()
    /**
     * Refers only to the newest name search, so that the next search can cancel it.
     */
    private var searchDisposable: Disposable? = null

    fun afterTextChangedCallback(text: String?) {
        getCurrenciesByName(text.toString())
    }

    fun getCurrencyByCode(currencyCode: String) {
        // There are three outcomes: an item, a failure, or completion with no item. The last two
        // both publish a placeholder, and a failure is also reported.
        repository.getCurrencyByCode(currencyCode)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { onGetCurrencySuccess(it) },
                { onGetCurrencyError(it, currencyCode) },
                { onGetCurrencyNotFound(currencyCode) }
            )
    }

    fun loadCurrencies() {
        // setLoading uses postValue, so these visibility changes reach the main thread
        // asynchronously.
        setLoading(true, false)
        disposables.add(getCurrencies()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ onSuccess(it) }, { onError(it) }))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Shared by the full load and by name searches: it hides the spinner, shows the error view and
     * reports the throwable.
     */
    override fun onError(throwable: Throwable) {
        setLoading(false, true)
        CrashReporter.crashlytics(throwable)
    }

    fun onRetryClick() {
        loadCurrencies()
    }

    fun trackCurrencySelected() {
        trackCurrencySelected(null)
    }

    private fun addOthersCurrenciesHeader(currencyList: MutableList<ListItem>): MutableList<ListItem> {
        if (containsSection(currencyList, false)) {
            val othersHeaderPosition = getOthersHeaderPosition(currencyList)
            // Example: top currencies A and B and other currency C arrive as [TopHeader, A, B, C];
            // the position is 3, giving [TopHeader, A, B, OthersHeader, C].
            currencyList.add(othersHeaderPosition, CurrencyHeaderItem(R.string.CURRENCY_OTHERS_HEADER))
        }
        return currencyList
    }

    private fun addTopCurrenciesHeader(currencyList: Collection<ListItem>): MutableList<ListItem> {
        val currencyWithHeaderList = currencyList.toMutableList()
        // This must run before addOthersCurrenciesHeader, because the others position counts this
        // header.
        if (containsSection(currencyList, true)) {
            currencyWithHeaderList.add(0, CurrencyHeaderItem(R.string.CURRENCY_TOP_HEADER))
        }
        return currencyWithHeaderList
    }

    private fun containsSection(currencyList: Collection<ListItem>, top: Boolean): Boolean {
        return currencyList.isNotEmpty() && currencyList.any { it is CurrencyItemViewModel && it.isTop == top }
    }

    private fun getCurrencies(): Single<List<CurrencyItem>> {
        return repository.currencyList
    }

    private fun getCurrenciesByName(filterName: String) {
        // CompositeDisposable.remove also disposes the old search, so a slower earlier query
        // cannot overwrite newer results.
        searchDisposable?.let { disposables.remove(it) }
        val disposable = repository.getCurrenciesByName(filterName)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ onSuccess(it) }, { onError(it) })
        searchDisposable = disposable
        disposables.add(disposable)
    }

    // The others header goes right after the top header and the top currencies; without a top section it goes first.
    private fun getOthersHeaderPosition(currencyList: Collection<ListItem>): Int {
        val topCurrencies = currencyList.count { it is CurrencyItemViewModel && it.isTop }
        // Adding one skips the top header already inserted at index 0.
        val othersHeaderPosition = topCurrencies + 1
        return if (containsSection(currencyList, true)) othersHeaderPosition else 0
    }

    private fun onCurrencySelected(code: String) {
        trackCurrencySelected(code)
        currencySelected.value = code
    }

    private fun onGetCurrencyError(throwable: Throwable, currencyCode: String) {
        onGetCurrencyNotFound(currencyCode)
        CrashReporter.crashlytics(throwable)
    }

    private fun onGetCurrencyNotFound(currencyCode: String) {
        // Null takes the place of the selection callback that onSuccess passes, so this
        // placeholder has no click handling.
        currentCurrency.value = CurrencyItemViewModel(CurrencyUtils.fromCode(currencyCode), null)
    }

    private fun onGetCurrencySuccess(currencyItem: com.pelratra.android.preferences.currency.model.CurrencyItem) {
        currentCurrency.value = CurrencyItemViewModel(currencyItem)
    }

    private fun onSuccess(results: List<com.pelratra.android.preferences.currency.model.CurrencyItem>) {
        setLoading(false, false)

        // Each item gets onCurrencySelected as its callback, so a click both tracks and publishes
        // its code.
        val mappedResults = results.map { CurrencyItemViewModel(it, ::onCurrencySelected) }
        currencyAdapter.updateItems(addOthersCurrenciesHeader(addTopCurrenciesHeader(mappedResults)))
    }

    private fun setLoading(isLoading: Boolean, hasFailed: Boolean) {
        loadingViewVisibility.postValue(if (isLoading) View.VISIBLE else View.GONE)
        errorViewVisibility.postValue(if (hasFailed) View.VISIBLE else View.GONE)
    }

    fun trackCurrencySelected(code: String?) {
        // With no code given, this falls back to the last selection, which stays empty until a
        // currency is clicked. The tracker also gets the currency stored in app settings.
        val currencyCodeSelected = code ?: currencySelected.value
        val selectedCurrencyCode = appSettings.getSelectedCurrencyCode()
        vestigoPreferencesTracker.trackCurrencySelection(currencyCodeSelected, selectedCurrencyCode, vestigoActivityInfo)
    }

}
