/*
 * Collects the options a hotel search applies to its results, as a data class whose properties
 * Gson maps to the wire keys named in each SerializedName. Several keys differ from the Kotlin
 * names: boSortMode fills bookingOptionsSortMode and rentalData fills extraDataOnRentalProperties.
 * By default every nested option is null and every flag is false, except isPropertyTypeIncluded,
 * which defaults to true.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

/**
 * An object specifying what options are applied to the results of this search query.
 *
 * It can also be how you ask for custom data on search results, such as cashback amounts.
 */
data class ResultOptions(
    @SerializedName("bookingUrl") val isBookingUrlIncluded: Boolean = false,
    @SerializedName("bookingOptions") val bookingOptions: BookingOptions? = null,
    @SerializedName("boSortMode") val bookingOptionsSortMode: ResultSortOrder? = null,
    @SerializedName("rentalData") val extraDataOnRentalProperties: ResultOptionsMode? = null,
    @SerializedName("freebies") val freebies: ResultOptionsBundle? = null,
    @SerializedName("flags") val flags: ResultOptionsView? = null,
    @SerializedName("approvalDetails") val approvalDetails: ApprovalDetailsVersion? = null,
    @SerializedName("badges") val additionalResultBadges: BadgesVersion? = null,
    @SerializedName("includePropertyType") val isPropertyTypeIncluded: Boolean = true,
    @SerializedName("privateLockBookingOptions") val isProviderDetailsHiddenWhenPrivateLocked: Boolean = false,
    @SerializedName("historicPriceData") val isHistoricPriceDataIncluded: Boolean = false,
    @SerializedName("cashBack") val cashBack: CashBackMode? = null
) {
    /**
     * Replaces the data-class toString so the printed name is IrisHotelSearchRequestResultOptions,
     * listing all twelve properties; equals, hashCode and copy stay generated.
     */
    override fun toString(): String {
        return "IrisHotelSearchRequestResultOptions" +
                "(isBookingUrlIncluded=$isBookingUrlIncluded, bookingOptions=$bookingOptions, " +
                "bookingOptionsSortMode=$bookingOptionsSortMode, extraDataOnRentalProperties=$extraDataOnRentalProperties, " +
                "freebies=$freebies, flags=$flags, approvalDetails=$approvalDetails, additionalResultBadges=$additionalResultBadges, " +
                "isPropertyTypeIncluded=$isPropertyTypeIncluded, isProviderDetailsHiddenWhenPrivateLocked=$isProviderDetailsHiddenWhenPrivateLocked, " +
                "isHistoricPriceDataIncluded=$isHistoricPriceDataIncluded, cashBack=$cashBack)"
    }
}
