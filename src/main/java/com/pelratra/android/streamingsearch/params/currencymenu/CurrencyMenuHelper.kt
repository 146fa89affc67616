/*
 * Keeps the currency entry of the search results menu in step with the currency code selected in
 * ApplicationSettings, and sends taps on it to the currency picker screen. configureCurrencyItem
 * is the entry point. It sets the item's title, fills in and wires up its action view, and stores
 * the results frame that showSuccessSnackBar later anchors its message to. A success snackbar can
 * therefore only appear after configureCurrencyItem has run. Taps reach openCurrencySelector
 * through a throttled click stream whose subscription is handed to the activity.
 */
package com.pelratra.android.streamingsearch.params.currencymenu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.decoration.EditTextEvents
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.preferences.currency.CurrencyUtils
import com.pelratra.android.preferences.currency.ui.CurrenciesActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightResultsTracker
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Helper class to display and modify the currency chooser in the search results menu
 */
class CurrencyMenuHelper(
    private val applicationSettings: ApplicationSettings,
    private val i18NUtils: LocalizedStrings,
    private val vestigoActivityInfo: VestigoActivityInfo,
) {

    /**
     * Anchor view for the success snackbar. It is null until configureCurrencyItem runs, and stays
     * null if the activity has no view with that id.
     */
    private var searchResultsFrame: View? = null

    private fun setListener(activity: NavigationDrawerActivity, currencyActionView: View) {
        // The activity takes ownership of the subscription. throttleFirst passes the first click
        // and drops the rest for THROTTLE_DURATION_MS, so taps at 0, 800 and 1600 ms open the
        // picker twice, at 0 ms and at 1600 ms.
        activity.addSubscription(
            EditTextEvents.clicks(currencyActionView)
                .throttleFirst(
                    CurrencyMenuHelper.THROTTLE_DURATION_MS,
                    TimeUnit.MILLISECONDS
                )
                .subscribe(
                    Consumer<Unit> {
                        openCurrencySelector(activity)
                    },
                    RxUtils.rx3LogExceptions()
                )
        )
    }

    private fun setupContextMenuItem(
        activity: NavigationDrawerActivity,
        changeCurrencyItem: MenuItem,
        menu: Menu
    ) {
        // The localized string receives both the symbol and the code of the selected currency as
        // format arguments.
        val title = String.format(
            i18NUtils.getString(
                R.string.SEARCH_RESULTS_CURRENCY_CHANGE_SEARCH_MENU_TITLE_NEW,
                CurrencyUtils.getSymbol(applicationSettings.selectedCurrencyCode),
                applicationSettings.selectedCurrencyCode
            )
        )
        changeCurrencyItem.title = title

        val clearFilterItem = menu.findItem(R.id.clearFilters)
        // The clear-filters item in the same menu also gets its toolbar icon here.
        clearFilterItem.icon = activity.getDrawable(R.drawable.r9toolbar_options_clear)
    }

    private fun setupMenuItem(
        changeCurrencyItem: MenuItem,
        activity: NavigationDrawerActivity,
        enabled: Boolean
    ) {
        // The item's custom action view must contain a changeCurrencyText TextView. The listener,
        // the enabled state and the code text all go on that view, not on the MenuItem.
        val actionView = changeCurrencyItem.actionView

        setListener(activity, actionView)

        actionView.isEnabled = enabled
        val currencyText = actionView.findViewById<TextView>(R.id.changeCurrencyText)
        currencyText.text = applicationSettings.selectedCurrencyCode
        changeCurrencyItem.isVisible = true
    }

    /**
     * Update currency menu to reflect latest currency selected
     */
    fun configureCurrencyItem(
        menu: Menu,
        enabled: Boolean,
        activity: NavigationDrawerActivity
    ) {
        val item = menu.findItem(R.id.changeCurrency)
        setupContextMenuItem(activity, item, menu)
        setupMenuItem(item, activity, enabled)
        // Stored after the menu is set up so that showSuccessSnackBar can later post into the
        // results frame.
        searchResultsFrame = activity.findViewById(R.id.searchResultsFrame)
    }

    /**
     * Open up the currencies activity
     */
    fun openCurrencySelector(activity: NavigationDrawerActivity) {
        // The launch is tagged with the REQUEST_CHANGE_CURRENCY request code read from resources.
        // The tracker then records the launching activity's simple class name.
        activity.startActivityForResult(
            CurrenciesActivity.createIntent(activity, vestigoActivityInfo),
            activity.getIntResource(R.integer.REQUEST_CHANGE_CURRENCY)
        )
        FlightResultsTracker.onCurrencyPickerClick(activity.javaClass.simpleName)
    }

    /**
     * Snackbar to show after completing a currency change.
     *
     * @param currencyCode the code for the changed currency
     * @param context      the Context
     */
    fun showSuccessSnackBar(currencyCode: String, context: Context) {
        val name = CurrencyUtils.getName(context, currencyCode)
        val symbol = CurrencyUtils.getSymbol(currencyCode)
        val message = i18NUtils.getString(
            R.string.CURRENCY_CHANGED_SNACKBAR,
            name,
            symbol,
            currencyCode
        )

        // The snackbar is shown only when a results frame was stored; otherwise the message is
        // built and dropped without being shown.
        searchResultsFrame?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    companion object {
        /**
         * Throttle window, in milliseconds, applied to clicks on the currency action view.
         */
        const val THROTTLE_DURATION_MS = 1500L
    }
}
