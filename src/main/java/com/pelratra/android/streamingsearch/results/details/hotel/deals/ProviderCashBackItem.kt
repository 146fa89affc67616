/*
 * Wraps a hotel provider as a bindable row for the secret-deals room layout, exposing its logo, a
 * currency symbol and an optional cash-back badge model. The badge model is picked once at
 * construction by matching the provider's cash-back source against a feature flag from the
 * injected config. The visibility flag is derived from that result, and row clicks are forwarded
 * to the supplied callback.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.preferences.currency.CurrencyUtils
import com.pelratra.android.preferences.currency.KnownCurrency
import com.pelratra.android.search.hotels.model.DiscountProvider
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProviderCashBackItem(provider: HotelProvider, private val itemClicked: () -> Unit, context: Context) :
    ListItem, KoinComponent {

    /**
     * Declared before cashBackViewModel because that property's initializer reads it, and
     * properties initialize in declaration order.
     */
    private val appConfig: AppConfig by inject()

    /**
     * Hotel provider logo url
     */
    val logoUrl: String = provider.logoUrl

    /**
     * South Korean won uses the standalone symbol; every other currency code uses the regular
     * symbol lookup.
     */
    val currencySymbol =
        CurrencyUtils.getSymbolAlone(provider.currencyCode)
            .takeIf { provider.currencyCode == KnownCurrency.SOUTH_KOREAN_WON.code }
            ?: CurrencyUtils.getSymbol(provider.currencyCode)

    /**
     * ViewModel used to display any available cash-back information.
     */
    val cashBackViewModel: CashBackBadge? = getCashBackViewModel(provider, context)

    /**
     * Flag for handling the cash-back badge visibility
     */
    val cashBackBadgeVisible = cashBackViewModel?.let {
        // True only when a badge model was built; a null model gives false.
        provider.cashBack != null
    } ?: false

    // 101 is the data binding variable id of this item
    override fun getBindingGenerator() =
       ListItem.BindingGenerator(R.layout.layout_hotel_secret_deals_room, 101)

    fun onItemClick() {
        itemClicked()
    }

    /**
     * Branches are checked in order and the first match wins; a null cashBack fails every
     * comparison and yields null, as does a known source whose flag is off.
     */
    private fun getCashBackViewModel(provider: HotelProvider, context: Context): CashBackBadge? =
        when {
            provider.cashBack?.provider == DiscountProvider.TRIPBTOZ && appConfig.Feature_Tripbtoz_Discount() ->
                CashBackBadgeViewModel(context, provider.cashBack)

            // Naver cash-back uses the item-style badge model instead of the plain one.
            provider.cashBack?.provider == DiscountProvider.NAVER && appConfig.Feature_Naver_CashBack() ->
                CashBackBadgeItemViewModel(context, cashBack = provider.cashBack)

            provider.cashBack?.provider == DiscountProvider.COUPON && appConfig.Feature_Stays_Discount_Code() ->
                CashBackBadgeViewModel(context, provider.cashBack)

            else -> null
        }

}
