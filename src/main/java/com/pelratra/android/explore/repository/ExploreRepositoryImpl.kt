/*
 * Fetches explore results from ExploreApi and turns each response into a success or error UI
 * state. Successes are kept in an in-memory map keyed by the query hash until clearCache runs. It
 * also resolves the home airport code through a chain of fallbacks. saveHomeAirportCode writes to
 * the same preferences file and key that the first lookup reads.
 */
package com.pelratra.android.explore.repository

import android.content.Context
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.ExploreFilterStateBoundaries
import com.pelratra.android.explore.net.ExploreApi
import com.pelratra.android.explore.net.ExploreDateMode
import com.pelratra.android.explore.net.ExploreQuery
import com.pelratra.android.explore.net.ExploreResponse
import com.pelratra.android.explore.net.ExploreUIState
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import io.reactivex.rxjava3.core.Single
import java.security.InvalidParameterException

class ExploreRepositoryImpl(
    private val userRepository: ProfileRepository,
    private val exploreApi: ExploreApi,
    private val appContext: Context
) : ExploreRepository {

    // successful results, keyed by the query's hash code
    private val exploreResponseMap = mutableMapOf<Int, ExploreUIState>()

    /**
     * A null results list does not fail the Single; instead it yields an Error state that wraps an
     * InvalidParameterException. Otherwise, filter boundaries are derived from the results. The
     * filter state then combines them with the query's dates mode, the price cap and the activity
     * blacklist, where a null blacklist counts as empty.
     */
    private fun mapToExploreUIState(
        exploreResponse: ExploreResponse,
        exploreQuery: ExploreQuery
    ): ExploreUIState {
        val exploreUiState: ExploreUIState

        val exploreResponseResults = exploreResponse.results
        if (exploreResponseResults != null) {
            val exploreFilterStateBoundaries = ExploreFilterStateBoundaries(exploreResponseResults)
            val exploreFilterState = ExploreFilterState(
                exploreFilterStateBoundaries,
                exploreQuery.datesMode,
                exploreResponse.priceFilterCap,
                exploreResponse.activityBlacklist.orEmpty(),
            )

            exploreUiState = ExploreUIState.Success(
                exploreResponseResults,
                exploreFilterState,
                exploreResponse.origin,
                exploreResponse.travelAdvisory
            )

            exploreResponseMap[exploreQuery.hashCode()] = exploreUiState
        } else {
            exploreUiState =  ExploreUIState.Error(InvalidParameterException(
                "Invalid exploreResponse.results received from backend."
            ))
        }

        return exploreUiState
    }

    fun clearCache(){
        exploreResponseMap.clear()
    }

    override fun getExploreResults(exploreQuery: ExploreQuery): Single<ExploreUIState> {

        // The dates mode picks the endpoint, and the when covers all three modes, so it needs no
        // default branch.
        val exploreAPICall = when (exploreQuery.datesMode) {
            ExploreDateMode.ANYTIME -> exploreApi.getExploreDataAnytime(exploreQuery)
            ExploreDateMode.MONTHS -> exploreApi.getExploreDataMonthRange(exploreQuery)
            ExploreDateMode.EXACT_DATES -> exploreApi.getExploreDataExactDates(exploreQuery)
        }

        return exploreAPICall
            .map { mapToExploreUIState(it, exploreQuery) }
    }

    override fun getHomeAirportCode(): String? {
        val sharedPreferences = appContext.getSharedPreferences(
            "com.pelratra.android.explore.NAME_DEFAULT_AIRPORT",
            Context.MODE_PRIVATE
        )
        // The lookup goes in order: the saved preference, then the account store's home airport
        // code as its default, then the flight origin stored in the search params, then the
        // profile's home airport code. A blank saved value also falls through to the next source,
        // and the result can still be null or blank.
        var savedAirportCode = sharedPreferences.getString(
            "com.pelratra.android.explore.KEY_AIRPORT_CODE",
            org.koin.java.KoinJavaComponent.get<AccountDataStore>(AccountDataStore::class.java).homeAirportCode
        )
        if (savedAirportCode.isNullOrBlank()) {
            savedAirportCode = SearchParamsStore.getFlightOriginCode(appContext)
        }
        if (savedAirportCode.isNullOrBlank()) {
            savedAirportCode = userRepository.homeAirportCode
        }
        return savedAirportCode
    }

    override fun saveHomeAirportCode(airportCode: String) {
        val sharedPreferences = appContext.getSharedPreferences(
            "com.pelratra.android.explore.NAME_DEFAULT_AIRPORT",
            Context.MODE_PRIVATE
        )
        // apply updates memory at once and writes to disk asynchronously, so a later
        // getHomeAirportCode call sees the new value.
        with(sharedPreferences.edit()) {
            putString("com.pelratra.android.explore.KEY_AIRPORT_CODE", airportCode)
            apply()
        }
    }
}
