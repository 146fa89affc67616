/*
 * Converts nullable inline-ad entity data into non-null model objects: a repeat configuration, a
 * list of ads, and a placement map keyed by a sort type that each subclass defines. Missing text
 * fields become empty strings and missing numbers become 0, while image and click paths are
 * resolved through the application settings. The three public map methods are independent, and
 * each returns a default when its input is null: RepeatNone with interval 0, or an empty
 * collection. Subclasses supply only getSortType.
 */
package com.pelratra.android.filter.mapper

import app.error.mappingFieldError
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.filter.entity.InlineAdsEntity
import com.pelratra.android.search.inlineads.model.InlineAd
import com.pelratra.android.search.inlineads.model.InlineAdsConfiguration
import java.net.URL

internal abstract class AbstractInlineAdsMapper<T>(private val applicationSettings: ApplicationSettings) : InlineAdsMapper<T> {

    /**
     * Turns one sort-map key into the subclass's sort type; mapToSortMap calls it once per key.
     */
    abstract fun getSortType(value: String): T

    private fun getImageUrl(path: String?): URL? {
        // A null path yields null; otherwise the resolved text goes to the URL constructor, which
        // throws MalformedURLException if it is not a valid URL.
        return path?.let { URL(applicationSettings.getServerImageUrl(it)) }
    }

    private fun getUrlString(path: String?): String {
        return if (path != null) {
            // Both a null path and a null result from the settings end up as an empty string, so
            // callers never receive null.
            applicationSettings.getServerUrl(path) ?: ""
        } else {
            ""
        }
    }

    @Suppress("RemoveExplicitTypeArguments")
    private fun InlineAdsEntity.Item.toInlineAd(): InlineAd {
        return InlineAd(
            description = description.orEmpty(),
            site = site.orEmpty(),
            phoneNumber = phoneNumber.orEmpty(),
            displayableResultGroupsCount = maxPriceClassDisplayCount ?: 0,
            providerName = providerName.orEmpty(),
            trackingUrl = pixelUrl.orEmpty(),
            headline = title.orEmpty(),
            displayablePrice = price?.toString() ?: missingPriceDisplayText.orEmpty(),
            repeatable = repeatable ?: false,
            logoUrl = getImageUrl(logoUrl),
            backgroundImageUrl = getImageUrl(backgroundImageUrl),
            clickUrlTemplate = getUrlString(clickUrlTemplate),
            impressionUrlTemplate = getUrlString(impressionUrlTemplate),
            priceData = priceClassData?.map { priceClass ->
                (priceClass.rating ?: mappingFieldError("rating")) to priceClass.smartPrices.orEmpty().map { it.toPriceMapping() }
            }?.toMap() ?: emptyMap<String, List<InlineAd.PriceMapping>>()
        )
    }

    private fun InlineAdsEntity.Placement.toPlacement(): InlineAd.Placement {
        return InlineAd.Placement(resultIndex = resultsPagePlacement ?: 0, adIndex = index ?: 0)
    }

    private fun InlineAdsEntity.SmartPrice.toPriceMapping(): InlineAd.PriceMapping {
        return InlineAd.PriceMapping(resultIndex = resultIndex ?: 0, price = price ?: 0)
    }

    /**
     * -1 maps to RepeatAll, 0 to RepeatNone, and a positive n to RepeatCount(n) (3 gives
     * RepeatCount(3)); any value below -1 is rejected.
     */
    private fun Int.toRepeatMode(): InlineAdsConfiguration.RepeatMode {
        return when {
            this == -1 -> InlineAdsConfiguration.RepeatMode.RepeatAll
            this == 0 -> InlineAdsConfiguration.RepeatMode.RepeatNone
            this > 0 -> InlineAdsConfiguration.RepeatMode.RepeatCount(this)
            else -> mappingFieldError("Unknown repeat mode $this")
        }
    }

    override fun mapToConfiguration(inlineAdsEntity: InlineAdsEntity?): InlineAdsConfiguration {
        val repeatMode: InlineAdsConfiguration.RepeatMode = inlineAdsEntity?.repeatMode?.toRepeatMode() ?: InlineAdsConfiguration.RepeatMode.RepeatNone
        val interval = inlineAdsEntity?.repeatInterval ?: 0

        return InlineAdsConfiguration(repeatMode, interval)
    }

    override fun mapToItems(inlineAdsEntity: InlineAdsEntity?): List<InlineAd> {
        return inlineAdsEntity?.items?.map { item -> item.toInlineAd() } ?: emptyList()
    }

    override fun mapToSortMap(inlineAdSortMap: Map<String, List<InlineAdsEntity.Placement>>?): Map<T, List<InlineAd.Placement>> {
        // If getSortType returns equal sort types for two keys, toMap keeps only the later key's
        // placements.
        return inlineAdSortMap?.map { (key, value) ->
            getSortType(key) to value.map { it.toPlacement() }
        }?.toMap() ?: emptyMap()
    }
}
