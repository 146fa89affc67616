/*
 * Top-level entry for a dynamic unit: it reads the header and "style", looks the style up in
 * classMap to find a content class, and parses "content" into that class. Its private Gson
 * registers the list, array, image panel and carousel deserializers, so content of those classes
 * is routed to them, and each of them parses with its own Gson. A style with no classMap entry
 * yields null, so a new UnitStyle needs an entry there before its units can be read.
 */
package com.pelratra.android.dynamicunits.network

import links.Co2BadgeStatus
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.IrisLinkJsonDeserializer
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.dynamicunits.actions.TripPriceUpdate
import dynamicunit.DynamicUnit
import arraycontent.ArrayContentUnit
import contentunits.ActionMessageContentUnit
import contentunits.DisplayMessageContentUnit
import contentunits.EmptyContentUnit
import contentunits.ImagePanelContentUnit
import contentunits.PromoCardContentUnit
import contentunits.TextContainerContentUnit
import carousel.CarouselContentUnit
import listcontent.ListContentUnit
import unitcontent.UnitContent
import styles.UnitStyle
import java.lang.reflect.Type

class UnitJsonDeserializer : JsonDeserializer<DynamicUnit?> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ListContentUnit::class.java, ListContentUnitJsonDeserializer())
        .registerTypeAdapter(ArrayContentUnit::class.java, ArrayContentUnitJsonDeserializer())
        .registerTypeAdapter(ImagePanelContentUnit::class.java, ImagePanelContentUnitJsonDeserializer())
        .registerTypeAdapter(CarouselContentUnit::class.java, CarouselContentUnitJsonDeserializer())
        .registerTypeAdapter(TripPriceUpdate::class.java, ActionWrapperJsonDeserializer())
        .registerTypeAdapter(Co2BadgeStatus::class.java, IrisLinkJsonDeserializer())
        .create()

    // Content class that the "content" JSON of each unit style is parsed into
    private val classMap: Map<UnitStyle, Class<out UnitContent>?> = mapOf(
        UnitStyle.PROMO_CARD to PromoCardContentUnit::class.java,
        UnitStyle.TALL_QUARTER_CARD_CAROUSEL to CarouselContentUnit::class.java,
        UnitStyle.HALF_CARD_CAROUSEL to CarouselContentUnit::class.java,
        UnitStyle.QUARTER_CARD_CAROUSEL to CarouselContentUnit::class.java,
        UnitStyle.QUARTER_CARD_LIST to ListContentUnit::class.java,
        UnitStyle.PANEL_LIST to ListContentUnit::class.java,
        UnitStyle.IMAGE_PANEL to ImagePanelContentUnit::class.java,
        UnitStyle.ARRAY to ArrayContentUnit::class.java,
        UnitStyle.ACTION_MESSAGE to ActionMessageContentUnit::class.java,
        UnitStyle.TEXT_CONTAINER to TextContainerContentUnit::class.java,
        UnitStyle.DISPLAY_MESSAGE to DisplayMessageContentUnit::class.java,
        UnitStyle.EMPTY to EmptyContentUnit::class.java,
    )

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DynamicUnit? {
        val jsonObject = json.asJsonObject
        val header = gson.fromJson(jsonObject["header"], DynamicUnit.Header::class.java)
        // An unknown or absent "style" comes back as null from Gson, and the map lookup below then
        // also yields null.
        val style = gson.fromJson(jsonObject["style"], UnitStyle::class.java)
        val contentJSON = jsonObject["content"]
        val contentClass = classMap[style]
        if (contentClass == null) {
            AppLog.crashlyticsNoContext(IllegalArgumentException("Unsupported content style: $style"))
            return null
        }
        // For example, PANEL_LIST maps to ListContentUnit, which is registered above, so the
        // content goes to ListContentUnitJsonDeserializer. PROMO_CARD maps to a class with no
        // adapter on this builder and is handled by Gson itself. Several styles share one class,
        // such as the three carousel styles that all parse as CarouselContentUnit.
        val content = gson.fromJson(contentJSON, contentClass)
        return DynamicUnit(
            header = header,
            style = style,
            content = content,
        )
    }
}
