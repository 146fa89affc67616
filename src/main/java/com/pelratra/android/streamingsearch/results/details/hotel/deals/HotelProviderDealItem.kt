/*
 * Turns one HotelProvider into the bound values of a hotel deal row: text, prices, colors,
 * visibilities, and optional cash-back badge and discount-coupon models. Everything is computed
 * once by property initializers at construction, using feature flags from the Koin-injected
 * AppConfig and the hotels price option from PreferenceAccess. Declaration order matters because
 * later initializers read earlier properties. For example, price reads discountCouponVisible and
 * strikeThroughPrice. Tapping the row hands the provider to the itemClicked callback.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.getColorFromAttribute
import com.pelratra.android.common.AppConfig
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.hotels.model.DiscountProvider
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge
import com.pelratra.android.streamingsearch.results.details.hotel.getLocalisedFreebiesWithFlexible
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The context is only a constructor parameter, not a property, so it is used during construction
 * and not kept afterward.
 */
class HotelProviderDealItem(
        private val provider: HotelProvider,
        request: HotelSearchRequest,
        val memberRateName: String?,
        context: Context,
        private val itemClicked: (HotelProvider) -> Unit
) : ListItem, KoinComponent {
    /**
     * This delegate is declared before cashBackViewModel, whose initializer already reads feature
     * flags through it.
     */
    private val appConfig: AppConfig by inject()

    val logoUrl = provider.logoUrl
    val name = provider.mainRoomRate?.description.orEmpty()
    val providerName = provider.name.orEmpty()
    val cashBackViewModel = getCashBackViewModel(provider, context)
    /**
     * getCashBackViewModel returns null whenever cashBack is null, so this is in effect the same
     * as cashBackViewModel != null.
     */
    val cashBackBadgeVisible = cashBackViewModel != null && provider.cashBack != null

    val strikeThroughPrice = provider.strikeThroughFullDisplay
    /**
     * Elvis binds tighter than &&, so this needs non-blank strike-through text and the cashBack
     * flag. A missing cashBack gives false.
     */
    val hasStrikeThroughPrice = !strikeThroughPrice.isNullOrBlank() && provider.cashBack?.isStrikeThroughPrice ?: false

    val discountCouponVisible = showDiscountCoupon()

    /**
     * When the coupon is shown and strike-through text exists, the pre-discount strike-through
     * text replaces the formatted price. If discountCouponVisible were declared below this line,
     * it would still read false here.
     */
    val price = if (!showPriceBeforeDiscount()) getLocalisedPrice(provider, request, context) else strikeThroughPrice

    val priceCashBackText = PreferenceAccess.getHotelsPriceOption().getCashBackPriceTreatment(provider.cashBack)
    val priceCashBackVisibility = if (priceCashBackText.isNullOrEmpty()) View.GONE else View.VISIBLE
    /**
     * When the coupon is shown and the cashBack has non-empty price text, that text is used.
     * Otherwise the price option's subtitle is used.
     */
    val priceLabel = if (showPriceBeforeDiscountLabel()) provider.cashBack?.localizedPriceText else getLocalisedPriceLabel(context)
    val freebies = getLocalisedFreebies(provider, context)
    val freebiesVisible = freebies.isNotEmpty()

    private val mobileBadgeVisible = provider.badges.any { it is MobileRateBadge }
    val mobileBadgesVisibility = if (mobileBadgeVisible) View.VISIBLE else View.GONE

    val privateDealVisible = provider.badges.any { it is PrivateDealBadge }

    // depends on the badge flags above, so it is computed after them
    val priceColor = getPriceColor(context)

    val memberRateVisible = !memberRateName.isNullOrBlank()

    val priceCashBackColor = getPriceCashBackTextColor(context, provider)
    /**
     * Unlike price and priceLabel, the coupon model always gets the formatted price and the
     * subtitle. It is null whenever the coupon is hidden.
     */
    val discountCouponViewModel = getDiscountCouponViewModel(provider, getLocalisedPrice(provider,request,context), getLocalisedPriceLabel(context), getDiscountPriceColor(context))

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.layout_hotel_deals_room, 101)

    fun onItemClick() {
        itemClicked(provider)
    }

    /**
     * Each provider's badge needs its own feature flag. A matching provider with its flag off, or
     * any other provider, gives no badge.
     */
    private fun getCashBackViewModel(provider: HotelProvider, context: Context): CashBackBadge? = when {
        provider.cashBack?.provider == DiscountProvider.TRIPBTOZ && appConfig.Feature_Tripbtoz_Discount() ->
            CashBackBadgeViewModel(context, provider.cashBack)
        provider.cashBack?.provider == DiscountProvider.NAVER && appConfig.Feature_Naver_CashBack() ->
            CashBackBadgeItemViewModel(
                context = context,
                cashBack = provider.cashBack
            )
        else -> null
    }

    private fun getDiscountCouponViewModel(provider: HotelProvider, price: String, priceLabel: String, priceColor: Int) = if (discountCouponVisible)
        HotelPriceViewModel(provider.cashBack, price, priceColor, priceLabel) else null

    /**
     * The first matching branch wins: private deal, then mobile rate, then coupon, then the
     * default style color.
     */
    private fun getPriceColor(context: Context): Int {
        return when {
            privateDealVisible -> context.getColorFromAttribute(ResourceIds.Styleable.ExplodedHotelDealsFragment, 4)
            mobileBadgeVisible -> context.getColorFromAttribute(ResourceIds.Styleable.ExplodedHotelDealsFragment, 2)
            showDiscountCoupon() -> context.getColorFromAttribute(ResourceIds.Styleable.ExplodedHotelDealsFragment, 0)
            else -> context.getColorFromAttribute(ResourceIds.Styleable.ExplodedHotelDealsFragment, 3)
        }
    }

    private fun getDiscountPriceColor(context: Context): Int {
        return when {
            showDiscountCoupon() -> context.getColorFromAttribute(ResourceIds.Styleable.ExplodedHotelDealsFragment, 1)
            else -> context.getColorFromAttribute(ResourceIds.Styleable.ExplodedHotelDealsFragment, 3)
        }
    }

    /**
     * Returns an empty text when the provider has no main room rate.
     */
    private fun getLocalisedFreebies(provider: HotelProvider, context: Context): CharSequence {
        return provider.mainRoomRate?.getLocalisedFreebiesWithFlexible(context) ?: ""
    }

    /**
     * The display price is derived from base and total price, room count and night count, then
     * rounded in the provider's currency. A null result becomes an empty string.
     */
    private fun getLocalisedPrice(provider: HotelProvider, request: HotelSearchRequest, context: Context): String {
        val hotelsPriceOption = PreferenceAccess.getHotelsPriceOption()
        val totalSellingMoney = hotelsPriceOption.getDisplayPrice(provider.basePrice, provider.totalPrice,
                request.ptc.roomCount,
                request.dates.dayCount)
        return hotelsPriceOption.getRoundedDisplayPrice(context, totalSellingMoney, provider.currencyCode).orEmpty()
    }

    private fun getLocalisedPriceLabel(context: Context): String {
        val hotelsPriceOption = PreferenceAccess.getHotelsPriceOption()
        return hotelsPriceOption.getPriceSubtitle(context)
    }

    /**
     * Only Naver cash-back gets a dedicated color. Other providers return null.
     */
    private fun getPriceCashBackTextColor(context: Context, provider: HotelProvider): Int? {
        return when (provider.cashBack?.provider) {
            DiscountProvider.NAVER -> ContextCompat.getColor(context, R.color.naverCashBackColor)
            else -> null
        }
    }
    /**
     * Needs the feature flag, a COUPON provider and a non-null discount code.
     */
    private fun showDiscountCoupon()= appConfig.Feature_Stays_Discount_Code() &&
        provider.cashBack?.provider == DiscountProvider.COUPON && provider.cashBack?.discountCode != null

    private fun showPriceBeforeDiscount()= discountCouponVisible && !strikeThroughPrice.isNullOrBlank()

    private fun showPriceBeforeDiscountLabel()= discountCouponVisible && !provider.cashBack?.localizedPriceText.isNullOrEmpty()
}
