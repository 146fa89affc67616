/*
 * Gson deserializer that turns one list-display JSON object into an IrisListDisplayItem. It first
 * reads the object's "type" field as an IrisListDisplayItemType, then builds the matching payload
 * from other fields of the same flat object. The result pairs that type with the payload, and both
 * may be null.
 */
package com.pelratra.android.search.cars.data.iris.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.search.cars.data.iris.network.model.IrisHeaderItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisListDisplayItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisListDisplayItemPayload
import com.pelratra.android.search.cars.data.iris.network.model.IrisListDisplayItemType
import com.pelratra.android.search.cars.data.iris.network.model.IrisNavigationItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisProviderItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisTabItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisTabListItem
import com.pelratra.android.search.cars.data.iris.network.model.IrisWarningItem
import java.lang.reflect.Type

class IrisListDisplayItemDeserializer : JsonDeserializer<IrisListDisplayItem> {

    /**
     * A plain Gson without this deserializer registered, used only to parse the enum, so the parse
     * cannot call back into this class.
     */
    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): IrisListDisplayItem {
        // Throws IllegalStateException when the element is not a JSON object, for example an array
        // or a primitive.
        val jsonObject = json.asJsonObject
        // A missing "type" field, or a name that matches no enum constant, yields null here
        // instead of an exception.
        val type = gson.fromJson<IrisListDisplayItemType>(jsonObject.get("type"), IrisListDisplayItemType::class.java)

        // The when covers null plus each enum constant, so a new constant fails compilation until
        // it gets a branch. Any field absent from the object becomes a null property on the
        // payload.
        val payload: IrisListDisplayItemPayload? = when (type) {
            null -> null
            IrisListDisplayItemType.PROVIDER -> IrisProviderItem(jsonObject["providerIndex"]?.asInt, jsonObject["useLogo"]?.asBoolean, jsonObject["bookButtonType"]?.asString)
            IrisListDisplayItemType.NAVIGATION -> IrisNavigationItem(jsonObject["text"]?.asString, jsonObject["providerDisplaysIndex"]?.asInt, jsonObject["grouped"]?.asBoolean)
            IrisListDisplayItemType.HEADER -> IrisHeaderItem(jsonObject["text"]?.asString, jsonObject["level"]?.asInt)
            IrisListDisplayItemType.WARNING -> IrisWarningItem(jsonObject["text"]?.asString)
            // The tab objects sit in the "tabs" array and use the same keys as a standalone TAB
            // item. A missing "tabs" field gives an empty list, not null.
            IrisListDisplayItemType.TAB_LIST -> IrisTabListItem(jsonObject["tabs"]?.asJsonArray?.map {
                it.asJsonObject.let {
                    IrisTabItem(it["id"]?.asString, it["title"]?.asString, it["subtitle"]?.asString, it["providerDisplaysIndex"]?.asInt, it["selected"]?.asBoolean)
                }
            }.orEmpty())
            IrisListDisplayItemType.TAB -> IrisTabItem(jsonObject["id"]?.asString, jsonObject["title"]?.asString, jsonObject["subtitle"]?.asString, jsonObject["providerDisplaysIndex"]?.asInt, jsonObject["selected"]?.asBoolean)
        }

        return IrisListDisplayItem(type, payload)
    }
}
