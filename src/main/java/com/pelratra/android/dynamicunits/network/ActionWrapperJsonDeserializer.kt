/*
 * Turns one JSON object into a TripPriceUpdate. Its "action" object becomes a concrete Action
 * subclass, chosen by the "actionType" field inside that object, and "onSuccess" and "onError" are
 * attached as further TripPriceUpdate values. A private Gson does all field parsing and adds only
 * the Co2BadgeStatus adapter, so the supplied context goes unused.
 */
package com.pelratra.android.dynamicunits.network

import links.Co2BadgeStatus
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pelratra.android.core.IrisLinkJsonDeserializer
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.dynamicunits.actions.Action
import com.pelratra.android.dynamicunits.actions.ActionType
import com.pelratra.android.dynamicunits.actions.CopyAction
import com.pelratra.android.dynamicunits.actions.LogAction
import com.pelratra.android.dynamicunits.actions.OpenLinkAction
import com.pelratra.android.dynamicunits.actions.ShowNotificationAction
import com.pelratra.android.dynamicunits.actions.TripPriceUpdate
import java.lang.reflect.Type

class ActionWrapperJsonDeserializer : JsonDeserializer<TripPriceUpdate?> {

    private val gson = GsonBuilder()
        .registerTypeAdapter(Co2BadgeStatus::class.java, IrisLinkJsonDeserializer())
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TripPriceUpdate? {
        val jsonObject = json.asJsonObject
        val action = jsonObject["action"]
        // The type is read from inside "action", not from the outer object. A missing or
        // unrecognised "actionType" gives null through Gson's enum handling, and the whole update
        // is dropped.
        val actionType = gson.fromJson<ActionType>(action.asJsonObject["actionType"], ActionType::class.java) ?: return null

        val parsedAction: Action = when (actionType) {
            ActionType.COPY -> gson.fromJson(action, CopyAction::class.java)
            ActionType.OPEN_LINK -> gson.fromJson(action, OpenLinkAction::class.java)
            ActionType.LOG -> gson.fromJson(action, LogAction::class.java)
            ActionType.SHOW_NOTIFICATION -> gson.fromJson(action, ShowNotificationAction::class.java)
            else -> {
                AppLog.crashlyticsNoContext(IllegalArgumentException("Unsupported action type: $actionType"))
                return null
            }
        }

        // Follow-up actions are nested wrappers and are parsed recursively
        val onSuccessJSON = jsonObject["onSuccess"]
        val onErrorJSON = jsonObject["onError"]
        // A key left out gives null here, so that branch stays empty. For example, a COPY action
        // with an "onSuccess" holding a LOG action gives TripPriceUpdate(CopyAction,
        // TripPriceUpdate(LogAction, null, null), null).
        val parsedOnSuccess = onSuccessJSON?.let { deserialize(it, TripPriceUpdate::class.java, context) }
        val parsedOnError = onErrorJSON?.let { deserialize(it, TripPriceUpdate::class.java, context) }
        return TripPriceUpdate(parsedAction, parsedOnSuccess, parsedOnError)
    }
}
