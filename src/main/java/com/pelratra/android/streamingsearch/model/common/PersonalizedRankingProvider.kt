/*
 * Supplies the personalized ranking for search results, or null when there is none.
 */
package com.pelratra.android.streamingsearch.model.common

interface PersonalizedRankingProvider {

    fun getPersonalizedRanking(): SearchResultPersonalizedRanking?

}
