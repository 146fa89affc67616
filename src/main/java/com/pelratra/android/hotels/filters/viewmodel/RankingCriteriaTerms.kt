/*
 * Builds one shared disclaimer header from fixed ranking-criteria strings and a path from
 * ApplicationSettings.
 */
package com.pelratra.android.hotels.filters.viewmodel

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.hotels.search.SearchResultStrings
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel
import org.koin.java.KoinJavaComponent.get

object RankingCriteriaTerms {

    /**
     * Built on the object's first access, so the Koin lookup runs then and the path is read once;
     * ApplicationSettings must already be registered.
     */
    @JvmField
    val RANKING_CRITERIA_FRENCH_TERMS = DisclaimerHeaderViewModel(
        SearchResultStrings.RankingCriteriaStrings.RANKING_CRITERIA_HEADER,
        SearchResultStrings.RankingCriteriaStrings.RANKING_CRITERIA_LINE_ONE_HOTELS_BRANDED,
        SearchResultStrings.RankingCriteriaStrings.RANKING_CRITERIA_LINE_TWO_HOTELS,
        get<ApplicationSettings>(ApplicationSettings::class.java).impressumPath
    )

}
