/*
 * Builds a CarouselContentUnit in which "itemStyle" decides which item class the "items" array is
 * parsed into. Actions, position indicator style and badge are read independently of it. Its
 * private Gson registers the TripPriceUpdate, Co2BadgeStatus and UserInterfaceStyle adapters, so
 * those types nested in items and actions go through them. An unsupported style or a missing item
 * list makes the whole result null.
 */
package com.pelratra.android.dynamicunits.network

import links.Co2BadgeStatus
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.pelratra.android.core.IrisLinkJsonDeserializer
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.dynamicunits.actions.TripPriceUpdate
import carousel.AdType
import carousel.CarouselActions
import carousel.CarouselBadge
import carousel.CarouselButton
import carousel.CarouselContentUnit
import carousel.CarouselGenericV2Item
import styles.CarouselItemStyle
import styles.PositionIndicatorStyle
import styles.UserInterfaceStyle
import java.lang.reflect.Type

class CarouselContentUnitJsonDeserializer : JsonDeserializer<CarouselContentUnit?> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(TripPriceUpdate::class.java, ActionWrapperJsonDeserializer())
        .registerTypeAdapter(Co2BadgeStatus::class.java, IrisLinkJsonDeserializer())
        .registerTypeAdapter(UserInterfaceStyle::class.java, UserInterfaceStyleTypeAdapter())
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CarouselContentUnit? {
        val jsonObject = json.asJsonObject
        // An absent or unrecognised "itemStyle" comes back as null and falls to the else branch
        // below.
        val style = gson.fromJson(jsonObject["itemStyle"], CarouselItemStyle::class.java)
        val actions = gson.fromJson(jsonObject["actions"], CarouselActions::class.java)
        val positionIndicatorStyle = gson.fromJson(jsonObject["positionIndicatorStyle"], PositionIndicatorStyle::class.java)
        val badge = gson.fromJson(jsonObject["badge"], CarouselBadge::class.java)
        val itemsJSON = jsonObject["items"]
        // For example, itemStyle BUTTON with an "items" array yields a List of CarouselButton,
        // while the same array under GENERIC would be read as AdType objects instead.
        val itemsList = when (style) {
            CarouselItemStyle.GENERIC -> gson.fromJson<List<AdType>>(itemsJSON, CarouselGenericItemListType().type)
            CarouselItemStyle.GENERIC_V2 -> gson.fromJson<List<CarouselGenericV2Item>>(itemsJSON, CarouselGenericV2ItemListType().type)
            CarouselItemStyle.BUTTON -> gson.fromJson<List<CarouselButton>>(itemsJSON, CarouselButtonListType().type)
            else -> {
                AppLog.crashlyticsNoContext(IllegalArgumentException("Unsupported content style: $style"))
                null
            }
        } ?: return null

        return CarouselContentUnit(
            style = style,
            items = itemsList,
            actions = actions!!,
            positionIndicatorStyle = positionIndicatorStyle,
            badge = badge
        )
    }

    /**
     * Each TypeToken subclass keeps its element type at runtime, so Gson builds that item class
     * rather than generic maps.
     */
    class CarouselGenericItemListType : TypeToken<ArrayList<AdType?>?>()

    class CarouselGenericV2ItemListType : TypeToken<ArrayList<CarouselGenericV2Item?>?>()

    class CarouselButtonListType : TypeToken<ArrayList<CarouselButton?>?>()
}
