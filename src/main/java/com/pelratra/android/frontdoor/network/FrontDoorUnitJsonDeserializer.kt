/*
 * Turns one JSON unit object into a CardSection. It reads the header and style first, then parses
 * the content with the model class that matches the style. Parsing uses a Gson instance of its own
 * rather than the passed context, so the IrisLink adapter is the only custom adapter in effect. An
 * unmapped style is reported and yields null instead of throwing.
 */
package com.pelratra.android.frontdoor.network

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.IrisLinkJsonDeserializer
import com.pelratra.android.core.iris.IrisLink
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.frontdoor.network.cards.AltItemList
import com.pelratra.android.frontdoor.network.cards.DefaultItemList
import com.pelratra.android.frontdoor.network.layout.UnitStyle
import com.pelratra.android.frontdoor.network.itemlists.StyledItemList
import com.pelratra.android.frontdoor.network.layout.model.BannerContent
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import java.lang.reflect.Type

class FrontDoorUnitJsonDeserializer : JsonDeserializer<CardSection?> {

    /**
     * Built once per deserializer. Nested types get default Gson handling, except IrisLink.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(IrisLink::class.java, IrisLinkJsonDeserializer())
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CardSection? {
        val jsonObject = json.asJsonObject
        val header = gson.fromJson(jsonObject.get("header"), CardSection.SectionHeader::class.java)

        // A missing style key, or a string that matches no constant, parses to null.
        val style = gson.fromJson(jsonObject.get("style"), UnitStyle::class.java)

        // The content type depends on the unit style
        val content = when (style) {
            UnitStyle.PROMO_CARD -> gson.fromJson(jsonObject.get("content"), BannerContent::class.java)
            // Both carousel sizes parse to DefaultItemList, and CardSection receives only header
            // and content, so the two styles can't be told apart afterwards.
            UnitStyle.QUARTER_CARD_CAROUSEL, UnitStyle.HALF_CARD_CAROUSEL -> gson.fromJson(
                jsonObject.get("content"),
                DefaultItemList::class.java
            )

            UnitStyle.TALL_QUARTER_CARD_CAROUSEL -> gson.fromJson(jsonObject.get("content"), AltItemList::class.java)
            UnitStyle.QUARTER_CARD_LIST -> gson.fromJson(jsonObject.get("content"), StyledItemList::class.java)
            else -> {
                // Every UnitStyle constant has a branch, so only a null style reaches this one.
                // For example, "gridCarousel" gives "Unsupported content style: null".
                val msg = "Unsupported content style: $style"
                CrashReporter.crashlyticsNoContext(IllegalArgumentException(msg))
                return null
            }
        }

        return CardSection(header, content)
    }
}
