/*
 * Wraps one currency as a data-bound row of the currency list, exposing the CurrencyInfo fields
 * plus getters that the layout binds to. Three secondary constructors adapt either a CurrencyInfo
 * or a model CurrencyItem, copying the symbol into both symbol and symbolAlone and turning null
 * model fields into empty strings. Whether the row shows as selected is decided against the
 * currency code read from PreferenceAccess when the item is built, and a tap hands the row's code
 * to the optional callback.
 */
package com.pelratra.android.preferences.currency2

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.currency.CurrencyInfo
import com.pelratra.android.swoodoo.R

class CurrencyItem(
    override val code: String,
    override val displayName: String,
    override val symbol: String,
    override val symbolAlone: String,
    private val currencySelectedCallback: ((currencyCode: String) -> Unit)?,
    override val isTop: Boolean = false,
    override val nameId: Int = 0,
    override val forceSymbolInSuffix: Boolean = false
) : BaseObservable(), CurrencyInfo, ListItem {

    /**
     * Read once per item, so items built before a selection change keep showing the old selection
     * until the list is rebuilt.
     */
    private val selectedCurrencyCode = PreferenceAccess.getCurrencyCode()

    /**
     * Returns a View visibility rather than a Boolean: VISIBLE for the row whose code equals the
     * stored code and GONE for every other row.
     */
    @Suppress("UNUSED")
    @Bindable
    fun isSelectedCurrency() = if (code == selectedCurrencyCode) View.VISIBLE else View.GONE

    @Suppress("UNUSED")
    override fun getSubtitle(context: Context): String = context.getString(
        R.string.CURRENCY_DISPLAY,
        StringUtils.fromHtml(symbol), code
    )

    /**
     * Falls back to the string resource nameId only when displayName is empty.
     */
    @Suppress("UNUSED")
    fun getDisplayName(context: Context): String = if (displayName.isEmpty()) context.getString(nameId) else displayName

    /**
     * With no callback set, a tap does nothing.
     */
    @Suppress("UNUSED")
    fun onClick() = currencySelectedCallback?.invoke(code)

    // 101 is the id of the layout's binding variable
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.currencies_item, 101)

    constructor(currency: CurrencyInfo, currencySelectedCallback: ((currencyCode: String) -> Unit)? = null) : this(
        currency.code,
        currency.displayName,
        currency.symbol,
        currency.symbol,
        currencySelectedCallback,
        isTop = currency.isTop,
        nameId = currency.nameId,
        forceSymbolInSuffix = false
    )

    constructor(currencyItem: com.pelratra.android.preferences.currency.model.CurrencyItem, currencySelectedCallback: ((currencyCode: String) -> Unit)?) : this(
        currencyItem.code.orEmpty(),
        currencyItem.displayName.orEmpty(),
        currencyItem.symbol.orEmpty(),
        currencyItem.symbol.orEmpty(),
        currencySelectedCallback,
        isTop = currencyItem.isTop,
        nameId = 0,
        forceSymbolInSuffix = false
    )

    constructor(currencyItem: com.pelratra.android.preferences.currency.model.CurrencyItem) : this(
        currencyItem.code.orEmpty(),
        currencyItem.displayName.orEmpty(),
        currencyItem.symbol.orEmpty(),
        currencyItem.symbol.orEmpty(),
        null,
        isTop = currencyItem.isTop,
        nameId = 0,
        forceSymbolInSuffix = false
    )
}
