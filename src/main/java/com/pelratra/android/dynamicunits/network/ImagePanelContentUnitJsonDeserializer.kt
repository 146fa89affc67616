/*
 * Builds an ImagePanelContentUnit with a plain Gson that has no custom adapters. It reads the
 * image, description, header text and style fields and accepts only the MYSD_HEADER style.
 */
package com.pelratra.android.dynamicunits.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.util.AppLog
import arraycontent.ImageSource
import contentunits.ImagePanelContentUnit
import contentunits.ImagePanelStyle
import dynamicunit.LocalizedDescription
import java.lang.reflect.Type

class ImagePanelContentUnitJsonDeserializer : JsonDeserializer<ImagePanelContentUnit?> {

    private val gson: Gson = GsonBuilder()
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ImagePanelContentUnit? {
        val jsonObject = json.asJsonObject
        val image = gson.fromJson(jsonObject["image"], ImageSource::class.java)
        // Description and header are required. If either key is missing, the unit is dropped
        // before the style is checked.
        val description = gson.fromJson(jsonObject["localizedDescription"], LocalizedDescription::class.java) ?: return null
        // The header text is taken from the "localizedHeader" key even though it is stored as the
        // unit's name.
        val localisedName = gson.fromJson(jsonObject["localizedHeader"], String::class.java) ?: return null
        val style = gson.fromJson(jsonObject["style"], ImagePanelStyle::class.java)

        when (style) {
            // Every other style, including a missing or unrecognised one read as null, is logged
            // and the method falls through to return null.
            ImagePanelStyle.MYSD_HEADER -> return ImagePanelContentUnit(image!!, description, localisedName, style)
            else -> AppLog.crashlyticsNoContext(IllegalArgumentException("Unsupported content style: $style"))
        }

        return null
    }
}
