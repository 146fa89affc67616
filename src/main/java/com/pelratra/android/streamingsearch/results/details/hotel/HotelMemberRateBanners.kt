/*
 * Builds banner list items for hotel member rates, with at most one banner per provider code. When
 * the object is built, null inputs become empty collections and generateMemberRateBanners runs
 * once. It returns nothing when the member-rates feature flag, read from AppConfig through Koin,
 * is off. Providers come either from PROVIDER display items, whose index points into the providers
 * list, or straight from the providers list. Either way, a provider is kept only if
 * memberRateDetailsMap has an entry for its provider code. Clicking a banner builds dialog
 * arguments and hands them, with the view's context, to the constructor's callback.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataType
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem
import com.pelratra.android.swoodoo.R

internal open class HotelMemberRateBanners(
        providers: List<HotelProvider>?,
        memberRateDetailsMap: Map<String, HotelMemberRateDetails>?,
        providerDisplays: List<ProviderDisplayDataItem>?,
        private val isProviderDisplaysUsed: Boolean = true,
        private val onViewMemberDealClicked: (HotelDetailsMemberRateDialogArguments, Context) -> Unit
) : ListItem {

    /**
     * Private class that exists soley for the purpose of finding the min price of a set of provider member rates.
     */
    private inner class ProviderMemberRate(
            val provider: HotelProvider,
            private val memberRateDetails: HotelMemberRateDetails
    ) {

        /**
         * Equality and hashing use only this code, so rates from the same provider count as the
         * same.
         */
        val providerCode: String = provider.providerCode

        override fun equals(other: Any?): Boolean {
            return other != null && other is ProviderMemberRate && other.providerCode == providerCode
        }

        override fun hashCode(): Int {
            return providerCode.hashCode()
        }

        fun toMemberRateViewModel(): MemberRateItem {
            // Falls back to the provider's name when the details carry no title.
            val title = memberRateDetails.title ?: provider.name
            return MemberRateItem(title) { view ->
                    val dialogTitle = memberRateDetails.title ?: provider.name
                    // Missing info becomes an empty string for the dialog.
                    val info = memberRateDetails.info ?: ""
                    val args = HotelDetailsMemberRateDialogArguments(dialogTitle, info, provider)
                    onViewMemberDealClicked(args, view.context)
            }
        }

    }

    /**
     * Computed once when the object is built, after the constructor properties it reads are set.
     */
    val memberRateBanners: List<ListItem> = generateMemberRateBanners(providers ?: emptyList(), memberRateDetailsMap ?: emptyMap(), providerDisplays ?: emptyList())

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.hotel_details_member_rates, 101)

    private fun generateMemberRateBanners(providers: List<HotelProvider>, memberRateDetailsMap: Map<String, HotelMemberRateDetails>, providerDisplays: List<ProviderDisplayDataItem>): List<ListItem> {
        if (!org.koin.java.KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Hotels_Member_Rates()) {
            return emptyList()
        }
        // Casts every PROVIDER-type item to ProviderProviderDisplayDataItem before reading its
        // index.
        val providerMemberRates = if (isProviderDisplaysUsed) providerDisplays
                .filter { it.type == ProviderDisplayDataType.PROVIDER }
                .map { it as ProviderProviderDisplayDataItem }
                .mapNotNull { item ->
                    if (item.index < providers.size) {
                        val provider = providers[item.index]
                        memberRateDetailsMap[provider.providerCode]?.let { ProviderMemberRate(provider, it) }
                    } else {
                        // Display items whose index is at or past providers.size are dropped
                        // instead of throwing.
                        null
                    }
                }
        else
            providers.mapNotNull { provider ->
                memberRateDetailsMap[provider.providerCode]?.let { ProviderMemberRate(provider, it) }
            }

        // If code X has two rates with totalPrice 120 and 95, only the 95 one gets a banner.
        // groupBy never yields an empty group, so minBy always finds an element.
        return providerMemberRates // minimum member rate per provider
                .groupBy { it.providerCode }
                .mapValues { it.value.minBy { it.provider.totalPrice }!!.toMemberRateViewModel() }
                .values
                .toList() // two member rates from the same provider are considered to be the same
    }

}
