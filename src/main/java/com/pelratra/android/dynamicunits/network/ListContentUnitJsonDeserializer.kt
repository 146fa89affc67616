/*
 * Builds a ListContentUnit in which the "itemStyle" value, read as a PriceUpdateState, picks the
 * item class for the "items" array. Header style, header and actions are read separately. All
 * parsing goes through a private Gson carrying the TripPriceUpdate, UserInterfaceStyle and
 * Co2BadgeStatus adapters, so action data inside items or under "actions" is built by
 * ActionWrapperJsonDeserializer. An unsupported item style drops the whole unit.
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
import listcontent.ListActions
import listcontent.ListBulletItem
import listcontent.ListContentUnit
import listcontent.ListGenericItem
import listcontent.ListHeader
import listcontent.ListIconValueItem
import listcontent.ListImageItem
import listcontent.ListNameValueItem
import styles.ListHeaderStyle
import styles.PriceUpdateState
import styles.UserInterfaceStyle
import java.lang.reflect.Type

class ListContentUnitJsonDeserializer : JsonDeserializer<ListContentUnit?> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(TripPriceUpdate::class.java, ActionWrapperJsonDeserializer())
        .registerTypeAdapter(UserInterfaceStyle::class.java, UserInterfaceStyleTypeAdapter())
        .registerTypeAdapter(Co2BadgeStatus::class.java, IrisLinkJsonDeserializer())
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ListContentUnit? {
        val jsonObject = json.asJsonObject
        val headerStyle = gson.fromJson(jsonObject["headerStyle"], ListHeaderStyle::class.java)
        val header = gson.fromJson(jsonObject["header"], ListHeader::class.java)
        // The item style field is typed PriceUpdateState. An absent or unknown value becomes null
        // and takes the else branch below.
        val itemStyle = gson.fromJson(jsonObject["itemStyle"], PriceUpdateState::class.java)
        val itemsJSON = jsonObject["items"]
        val actions = gson.fromJson(jsonObject["actions"], ListActions::class.java)

        // For example, itemStyle NAME_VALUE parses each entry of "items" as a ListNameValueItem,
        // and ICON_VALUE would read the same array as ListIconValueItem objects.
        val itemsList = when (itemStyle) {
            PriceUpdateState.GENERIC -> gson.fromJson<List<ListGenericItem>>(itemsJSON, ListGenericItemListType().type)
            PriceUpdateState.NAME_VALUE -> gson.fromJson<List<ListNameValueItem>>(itemsJSON, ListNameValueItemListType().type)
            PriceUpdateState.ICON_VALUE -> gson.fromJson<List<ListIconValueItem>>(itemsJSON, ListIconValueItemListType().type)
            PriceUpdateState.BULLET -> gson.fromJson<List<ListBulletItem>>(itemsJSON, ListBulletItemListType().type)
            PriceUpdateState.IMAGE -> gson.fromJson<List<ListImageItem>>(itemsJSON, ListImageItemListType().type)
            else -> {
                AppLog.crashlyticsNoContext(IllegalArgumentException("Unsupported content style: $itemStyle"))
                return null
            }
        }

        // Only the item style is validated. Header style, header, items and actions are passed on
        // exactly as Gson read them.
        return ListContentUnit(
            headerStyle = headerStyle,
            header = header,
            style = itemStyle,
            items = itemsList,
            actions = actions
        )
    }

    /**
     * Each TypeToken subclass keeps its item class at runtime, so the lists above hold typed items
     * rather than generic maps.
     */
    class ListGenericItemListType : TypeToken<ArrayList<ListGenericItem?>?>()

    class ListNameValueItemListType : TypeToken<ArrayList<ListNameValueItem?>?>()

    class ListIconValueItemListType : TypeToken<ArrayList<ListIconValueItem?>?>()

    class ListBulletItemListType : TypeToken<ArrayList<ListBulletItem?>?>()

    class ListImageItemListType : TypeToken<ArrayList<ListImageItem?>?>()
}
