/*
 * Carries one car search result's details and moves it across Android Parcel boundaries. The
 * constructor keeps the car-specific fields and hands the shared ones to StreamingDetailsResponse,
 * inverting the success flag and turning preferredList into a set on the way. writeToParcel writes
 * every constructor field in a fixed order, and CREATOR.createFromParcel reads them back in
 * exactly that order. Adding, removing or reordering a field must therefore change both sides
 * together, or later reads pick up the wrong values.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.ProviderLogo
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem

/**
 * Only the base class sees preferredList as a set, which drops repeats, while the list itself is
 * what gets parceled; for example [2, 2, 5] reaches the base as {2, 5} but round-trips as [2, 2,
 * 5].
 */
data class CarDetailsResult(
        val resultId: String?,
        val agency: CarRentalAgency?,
        val isP2P: Boolean,
        val daysCount: Int,
        private val isSuccessful: Boolean = false,
        private val providers: List<CarProvider>,
        private val primaryProviderIndex: Int,
        private val errorDetails: ErrorDetails? = null,
        private val isCheapestPrivate: Boolean,
        private val providerLogos: Map<String, ProviderLogo>,
        private val providerDisplays: List<List<ProviderDisplayDataItem>> = emptyList(),
        private val initialTripApprovalDetails: TripApprovalDetails?,
        private val preferredList: List<Int> = emptyList(),
        val carPolicies: List<CarPolicy> = emptyList(),
        val carPolicyScoreRankings: List<CarPolicyScoreRanking> = emptyList(),
) : StreamingDetailsResponse<CarProvider>(
        // the base class takes a failure flag, hence the inverted success flag
        !isSuccessful,
        errorDetails,
        preferredList.toSet(),
        primaryProviderIndex,
        isCheapestPrivate,
        providerLogos,
        initialTripApprovalDetails,
        providerDisplays
), Parcelable {

    /**
     * Answers the base class's provider lookup with the same list that writeToParcel serializes.
     */
    override fun getProviders(): List<CarProvider> {
        return providers
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultId)
        // A 0 or 1 marker comes before the agency because its fields are written inline with no
        // null handling of their own; the reader checks the marker before calling the agency
        // creator.
        if (agency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            agency.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isP2P) 1 else 0)
        dest.writeInt(daysCount)
        dest.writeInt(if (isSuccessful) 1 else 0)
        // Every list and map is written as a count followed by its entries, so the reader knows
        // how many records to take; two providers produce 2 and then two provider records.
        dest.writeInt(providers.size)
        for (provider in providers) {
            provider.writeToParcel(dest, flags)
        }
        dest.writeInt(primaryProviderIndex)
        // writeParcelable records null itself, so no presence marker is needed for these nullable
        // objects.
        dest.writeParcelable(errorDetails, flags)
        dest.writeInt(if (isCheapestPrivate) 1 else 0)
        dest.writeInt(providerLogos.size)
        for ((key, logo) in providerLogos) {
            dest.writeString(key)
            dest.writeParcelable(logo, flags)
        }
        // Nested lists write the outer count, then each inner count before its items; [[a, b],
        // [c]] becomes 2, 2, a, b, 1, c.
        dest.writeInt(providerDisplays.size)
        for (display in providerDisplays) {
            dest.writeInt(display.size)
            for (item in display) {
                dest.writeParcelable(item, flags)
            }
        }
        dest.writeParcelable(initialTripApprovalDetails, flags)
        dest.writeInt(preferredList.size)
        for (preferred in preferredList) {
            dest.writeInt(preferred)
        }
        dest.writeInt(carPolicies.size)
        for (policy in carPolicies) {
            policy.writeToParcel(dest, flags)
        }
        dest.writeInt(carPolicyScoreRankings.size)
        for (ranking in carPolicyScoreRankings) {
            ranking.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDetailsResult> = object : Parcelable.Creator<CarDetailsResult> {
            // Needed for the casts of the rebuilt logo map and display lists to the constructor's
            // non-null types.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(src: Parcel): CarDetailsResult {
                val resultId = src.readString()
                val agency = if (src.readInt() == 0) null else CarRentalAgency.CREATOR.createFromParcel(src)
                val isP2P = src.readInt() != 0
                val daysCount = src.readInt()
                val isSuccessful = src.readInt() != 0
                val providerCount = src.readInt()
                val providers = ArrayList<CarProvider>(providerCount)
                repeat(providerCount) {
                    providers.add(CarProvider.CREATOR.createFromParcel(src))
                }
                val primaryProviderIndex = src.readInt()
                // The class's own loader is given so the nested Parcelable classes can be resolved
                // when read.
                val errorDetails = src.readParcelable<ErrorDetails>(CarDetailsResult::class.java.classLoader)
                val isCheapestPrivate = src.readInt() != 0
                val providerLogoCount = src.readInt()
                // Built with nullable keys and values because readString and readParcelable return
                // nullable results; a LinkedHashMap keeps the key order in which the entries were
                // written.
                val providerLogos = LinkedHashMap<String?, ProviderLogo?>(providerLogoCount)
                repeat(providerLogoCount) {
                    providerLogos[src.readString()] =
                            src.readParcelable<ProviderLogo>(CarDetailsResult::class.java.classLoader)
                }
                val providerDisplayCount = src.readInt()
                val providerDisplays = ArrayList<List<ProviderDisplayDataItem?>>(providerDisplayCount)
                repeat(providerDisplayCount) {
                    val itemCount = src.readInt()
                    val items = ArrayList<ProviderDisplayDataItem?>(itemCount)
                    repeat(itemCount) {
                        items.add(src.readParcelable<ProviderDisplayDataItem>(CarDetailsResult::class.java.classLoader))
                    }
                    providerDisplays.add(items)
                }
                val initialTripApprovalDetails =
                        src.readParcelable<TripApprovalDetails>(CarDetailsResult::class.java.classLoader)
                val preferredCount = src.readInt()
                val preferredList = ArrayList<Int>(preferredCount)
                repeat(preferredCount) {
                    preferredList.add(src.readInt())
                }
                val carPolicyCount = src.readInt()
                val carPolicies = ArrayList<CarPolicy>(carPolicyCount)
                repeat(carPolicyCount) {
                    carPolicies.add(CarPolicy.CREATOR.createFromParcel(src))
                }
                val rankingCount = src.readInt()
                val carPolicyScoreRankings = ArrayList<CarPolicyScoreRanking>(rankingCount)
                repeat(rankingCount) {
                    carPolicyScoreRankings.add(CarPolicyScoreRanking.CREATOR.createFromParcel(src))
                }
                // Every argument is passed, so none of the constructor's defaults apply after a
                // round trip.
                return CarDetailsResult(
                        resultId,
                        agency,
                        isP2P,
                        daysCount,
                        isSuccessful,
                        providers,
                        primaryProviderIndex,
                        errorDetails,
                        isCheapestPrivate,
                        providerLogos as Map<String, ProviderLogo>,
                        providerDisplays as List<List<ProviderDisplayDataItem>>,
                        initialTripApprovalDetails,
                        preferredList,
                        carPolicies,
                        carPolicyScoreRankings,
                )
            }

            // Supplies an empty array of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<CarDetailsResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
