/*
 * Builds three shared disclaimer header models once, when the companion object is first
 * initialized. Each pairs the common ranking-criteria header with flight or car lines and a legal
 * path read from the selected server via Koin. ServersRepository must therefore be registered
 * before first access, and since the fields are vals, a later server change does not alter the
 * stored paths.
 */
package com.pelratra.android.streamingsearch.results.list

import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.swoodoo.R

/**
 * The private constructor means no instance can be created, so only the companion's static fields
 * are used.
 */
abstract class RankingCriteriaHeaders private constructor() {
    companion object {
        @JvmField
        val FLIGHT_RANKING_CRITERIA: DisclaimerHeaderViewModel
        @JvmField
        val FLIGHT_RANKING_CRITERIA_BEST_FLIGHTS: DisclaimerHeaderViewModel
        @JvmField
        val CAR_RANKING_CRITERIA: DisclaimerHeaderViewModel

        init {
            FLIGHT_RANKING_CRITERIA = DisclaimerHeaderViewModel(R.string.RANKING_CRITERIA_HEADER, R.string.RANKING_CRITERIA_LINE_ONE_FLIGHTS, R.string.RANKING_CRITERIA_LINE_TWO_FLIGHTS, org.koin.java.KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.legalConfig.impressumPath)
            FLIGHT_RANKING_CRITERIA_BEST_FLIGHTS = DisclaimerHeaderViewModel(R.string.RANKING_CRITERIA_HEADER, R.string.RANKING_CRITERIA_LINE_ONE_FLIGHTS, R.string.RANKING_CRITERIA_LINE_TWO_FLIGHTS_BEST_FLIGHTS_XP, org.koin.java.KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.legalConfig.impressumPath)
            // Unlike the two flight headers, the car header links to the server's
            // howDisclaimerPath instead of impressumPath.
            CAR_RANKING_CRITERIA = DisclaimerHeaderViewModel(R.string.RANKING_CRITERIA_HEADER, R.string.RANKING_CRITERIA_LINE_ONE_CARS, R.string.RANKING_CRITERIA_LINE_TWO_CARS, org.koin.java.KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.legalConfig.howDisclaimerPath)
        }
    }
}
