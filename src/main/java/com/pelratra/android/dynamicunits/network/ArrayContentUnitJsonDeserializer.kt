/*
 * Builds an ArrayContentUnit from a JSON object by reading "width", "elementType" and "elements"
 * with its own Gson. That Gson adds the TripPriceUpdate and UserInterfaceStyle adapters, so those
 * types nested inside array elements are parsed by them.
 */
package com.pelratra.android.dynamicunits.network

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.pelratra.android.dynamicunits.actions.TripPriceUpdate
import arraycontent.ArrayContentUnit
import arraycontent.ArrayElementType
import arrayelement.ArrayElement
import styles.UserInterfaceStyle
import java.lang.reflect.Type

class ArrayContentUnitJsonDeserializer : JsonDeserializer<ArrayContentUnit?> {

    private val gson = GsonBuilder()
        .registerTypeAdapter(TripPriceUpdate::class.java, ActionWrapperJsonDeserializer())
        .registerTypeAdapter(UserInterfaceStyle::class.java, UserInterfaceStyleTypeAdapter())
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ArrayContentUnit? {
        val jsonObject = json.asJsonObject
        // Width is the only required field: when "width" is absent Gson returns null and no unit
        // is made.
        val width: Int = gson.fromJson(jsonObject["width"], Int::class.java) ?: return null
        // An absent or unrecognised element type is kept as null rather than rejecting the unit.
        val elementType: ArrayElementType? = gson.fromJson(jsonObject["elementType"], ArrayElementType::class.java)
        val elementsJSON = jsonObject["elements"]
        val type: Type = ElementListTypeToken().type
        val elements = gson.fromJson<List<ArrayElement>>(elementsJSON, type)
        return ArrayContentUnit(width, elementType, elements)
    }

    /**
     * Subclassing TypeToken keeps the ArrayElement element type at runtime despite erasure, so
     * Gson builds ArrayElement objects rather than generic maps.
     */
    class ElementListTypeToken : TypeToken<ArrayList<ArrayElement?>?>()
}
