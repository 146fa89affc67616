/*
 * Bundles configuration sections for flights, stays, packages, cars and trips with country-level
 * settings, and converts them to and from an Android Parcel. writeToParcel writes every field in
 * declaration order, and ServerConfigParcelCreator must consume exactly the same sequence of
 * values. The list goes out as a count followed by its items. Each nullable Boolean and the
 * nullable Int goes out as a presence flag, with the value following only when present.
 * calendarMaxDaysOutOrDefault widens the stored limit to Long, or falls back to a fixed default
 * when none is set.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class ServerConfig(
    val flights: FlightsConfig = FlightsConfig(),
    val stays: StaysConfig = StaysConfig(),
    val packages: PackagesConfig = PackagesConfig(),
    val cars: CarsConfig = CarsConfig(),
    val trips: TripsConfig = TripsConfig(),
    val countryCallingCodes: List<CountryCallingCode> = listOf(),
    val cdnHost: String? = null,
    val isEULocale: Boolean? = null,
    val isImpressumShown: Boolean? = null,
    val impressumURL: String? = null,
    val isMagicLinkDealsBoxPreChecked: Boolean = false,
    val privacyBannerText: String? = null,
    val calendarMaxDaysOut: Int? = null,
    val isSubjectToGPDR: Boolean? = null,
    val defaultCurrency: String = ""
): Parcelable {

    /**
     * For example, a stored 180 yields 180L, and null yields 365L.
     */
    val calendarMaxDaysOutOrDefault: Long
        get() = if (calendarMaxDaysOut != null) {
            calendarMaxDaysOut.toLong()
        } else {
            DEFAULT_MAX_CALENDAR_DAYS
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        flights.writeToParcel(parcel, flags)
        stays.writeToParcel(parcel, flags)
        packages.writeToParcel(parcel, flags)
        cars.writeToParcel(parcel, flags)
        trips.writeToParcel(parcel, flags)
        // The count comes first so the reader knows how many items to rebuild; an empty list
        // writes only a 0.
        parcel.writeInt(countryCallingCodes.size)
        countryCallingCodes.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(cdnHost)
        // Null writes a single 0, true writes 1 then 1, and false writes 1 then 0, so false and
        // null stay distinct after a round trip.
        when (isEULocale) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isEULocale) 1 else 0)
            }
        }
        when (isImpressumShown) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isImpressumShown) 1 else 0)
            }
        }
        parcel.writeString(impressumURL)
        parcel.writeInt(if (isMagicLinkDealsBoxPreChecked) 1 else 0)
        parcel.writeString(privacyBannerText)
        // A value of 90 writes 1 then 90. A stored 0 writes 1 then 0, so the reader still tells it
        // apart from null.
        when (calendarMaxDaysOut) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(calendarMaxDaysOut)
            }
        }
        when (isSubjectToGPDR) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isSubjectToGPDR) 1 else 0)
            }
        }
        // The reader asserts this string is non-null, matching the non-nullable property.
        parcel.writeString(defaultCurrency)
    }

    companion object {
        private const val DEFAULT_MAX_CALENDAR_DAYS = 365L

        @JvmField
        val CREATOR: Parcelable.Creator<ServerConfig> = ServerConfigParcelCreator()
    }

    private class ServerConfigParcelCreator : Parcelable.Creator<ServerConfig> {
        override fun createFromParcel(source: Parcel): ServerConfig {
            return ServerConfig(
                flights = FlightsConfig.CREATOR.createFromParcel(source),
                stays = StaysConfig.CREATOR.createFromParcel(source),
                packages = PackagesConfig.CREATOR.createFromParcel(source),
                cars = CarsConfig.CREATOR.createFromParcel(source),
                trips = TripsConfig.CREATOR.createFromParcel(source),
                countryCallingCodes = source.readInt().let { size ->
                    ArrayList<CountryCallingCode>(size).apply {
                        // The ArrayList is presized to the count read just before, and each repeat
                        // consumes one item's worth of parcel data.
                        repeat(size) {
                            add(CountryCallingCode.CREATOR.createFromParcel(source))
                        }
                    }
                },
                cdnHost = source.readString(),
                isEULocale = when (source.readInt()) {
                    // A 0 flag means the writer wrote no second int, so this branch must not read
                    // another value, or every later field would be misaligned.
                    0 -> null
                    else -> source.readInt() != 0
                },
                isImpressumShown = when (source.readInt()) {
                    0 -> null
                    else -> source.readInt() != 0
                },
                impressumURL = source.readString(),
                isMagicLinkDealsBoxPreChecked = source.readInt() != 0,
                privacyBannerText = source.readString(),
                calendarMaxDaysOut = when (source.readInt()) {
                    // Unlike the Boolean flags, the present case returns the raw int unchanged.
                    0 -> null
                    else -> source.readInt()
                },
                isSubjectToGPDR = when (source.readInt()) {
                    0 -> null
                    else -> source.readInt() != 0
                },
                defaultCurrency = source.readString()!!,
            )
        }

        /**
         * This supplies the typed array that Android's Parcelable machinery requests; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<ServerConfig?> {
            return arrayOfNulls(size)
        }

    }
}
