/*
 * Declares how inline-ad entities become ad items, a configuration, and a placement map whose
 * string keys become keys of type T; every input is nullable.
 */
package com.pelratra.android.filter.mapper

import com.pelratra.android.filter.entity.InlineAdsEntity
import com.pelratra.android.search.inlineads.model.InlineAd
import com.pelratra.android.search.inlineads.model.InlineAdsConfiguration

interface InlineAdsMapper<T> {

    fun mapToItems(inlineAdsEntity: InlineAdsEntity?): List<InlineAd>

    fun mapToSortMap(inlineAdSortMap: Map<String, List<InlineAdsEntity.Placement>>?): Map<T, List<InlineAd.Placement>>

    fun mapToConfiguration(inlineAdsEntity: InlineAdsEntity?): InlineAdsConfiguration

}
