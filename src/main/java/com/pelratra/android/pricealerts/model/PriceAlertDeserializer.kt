/*
 * Turns one alert JSON object from the API into a PriceAlert, reading the common fields by hand
 * and handing the type-specific details to Gson. The alertType string is looked up in a fixed map,
 * and the result picks the details class that the same JSON object is then deserialized into
 * through the context. Missing optional fields fall back to defaults: the current instant, false
 * flags, an empty delivery list, or the currency selected in the app settings, which is fetched
 * from Koin. A missing id or an unknown type yields null rather than an exception.
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.pricealerts.model.AlertDeliveryType.EMAIL
import com.pelratra.android.pricealerts.model.AlertDeliveryType.PUSH_NOTIFICATION
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_ANY_TIME
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_EXACT_DATES
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_MONTHLY
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_TOP_CITIES_ANY_TIME
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_TOP_CITIES_MONTHLY
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_UPCOMING_WEEKEND
import com.pelratra.android.pricealerts.model.PriceAlertType.HOTELS_EXACT_DATES
import java.lang.reflect.Type
import java.time.Instant
import org.koin.java.KoinJavaComponent

/**
 * A [JsonDeserializer] that accepts a JSON object and returns a [PriceAlert] object.
 * The class depends on two values: the price alert ID and the alert type. If either is missing or
 * invalid then the result is null.
 */
class PriceAlertDeserializer : JsonDeserializer<PriceAlert?> {
    override fun deserialize(priceAlertJson: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): PriceAlert? {
        // A null element gives null, and a non-object element makes asJsonObject throw.
        priceAlertJson ?: return null

        val jsonObject = priceAlertJson.asJsonObject
        // An absent field and an unmapped type string both give a null alertType, so either case
        // drops the alert further down.
        val alertType = ALERT_TYPES_MAP[jsonObject[SERIALIZED_NAME_TYPE]?.asString]
        val alertId = jsonObject[SERIALIZED_NAME_ID]?.asString
        // createDate holds epoch seconds. When it is absent the current instant is used, so the
        // alert looks freshly created.
        val creationTimestamp = jsonObject[SERIALIZED_NAME_CREATION]?.asLong?.let {
            Instant.ofEpochSecond(it)
        } ?: Instant.now()

        // The expired and paused flags default to false when absent.
        val expired = jsonObject[SERIALIZED_NAME_EXPIRED]?.asBoolean ?: false
        val alertDeliveryTypes = getPriceAlertDeliveryType(jsonObject)
        val paused = jsonObject[SERIALIZED_NAME_PAUSED]?.asBoolean ?: false
        // Settings are fetched only when the JSON lacks currencyCode, so Koin must already be
        // started before such alerts are deserialized.
        val currencyCode = jsonObject[SERIALIZED_NAME_CURRENCY_CODE]?.asString
                ?: KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java).selectedCurrencyCode
        // Prices stay null when absent rather than defaulting to zero.
        val bestPrice = jsonObject[SERIALIZED_NAME_BEST_PRICE]?.asInt
        val previousPrice = jsonObject[SERIALIZED_NAME_PREVIOUS_PRICE]?.asInt
        val priceLimit = jsonObject[SERIALIZED_NAME_PRICE_LIMIT]?.asInt
        // Frequency is read with Gson's registered handling rather than by hand.
        val frequency = context.deserialize<PriceAlertFrequency>(jsonObject[SERIALIZED_NAME_FREQUENCY], PriceAlertFrequency::class.java)

        // This check runs only after every other field is read, so a malformed optional field can
        // still throw for an alert that would have been dropped.
        if (alertType == null || alertId == null) {
            return null
        }

        // The whole alert object is passed on, not a nested field, so each details class reads its
        // own fields from the top level.
        val details = getPriceAlertDetails(alertType, context, priceAlertJson)

        return PriceAlert(id = alertId,
                type = alertType,
                creationTimestamp = creationTimestamp,
                isExpired = expired,
                isPaused = paused,
                currencyCode = currencyCode,
                bestPrice = bestPrice,
                previousPrice = previousPrice,
                priceLimit = priceLimit,
                frequency = frequency,
                details = details,
                deliveryType = alertDeliveryTypes)
    }

    private fun getPriceAlertDetails(alertType: PriceAlertType,
                                     context: JsonDeserializationContext,
                                     priceAlertJson: JsonElement): PriceAlertDetails = when (alertType) {
        // The when has no else branch, so every PriceAlertType must be listed here, and a new
        // constant stops compilation until it is mapped.
        PriceAlertType.FLIGHTS_EXACT_DATES -> context.deserialize<FlightsExactDatesPriceAlertDetails>(priceAlertJson, FlightsExactDatesPriceAlertDetails::class.java)
        PriceAlertType.FLIGHTS_ANY_TIME,
        PriceAlertType.FLIGHTS_MONTHLY,
        PriceAlertType.FLIGHTS_UPCOMING_WEEKEND -> context.deserialize<FlightsLowestFaresPriceAlertDetails>(priceAlertJson, FlightsLowestFaresPriceAlertDetails::class.java)
        PriceAlertType.FLIGHTS_TOP_CITIES_ANY_TIME,
        PriceAlertType.FLIGHTS_TOP_CITIES_MONTHLY,
        PriceAlertType.FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND -> context.deserialize<FlightsTopCitiesPriceAlertDetails>(priceAlertJson, FlightsTopCitiesPriceAlertDetails::class.java)
        PriceAlertType.HOTELS_EXACT_DATES -> context.deserialize<HotelsExactDatesPriceAlertDetails>(priceAlertJson, HotelsExactDatesPriceAlertDetails::class.java)
    }

    private fun getPriceAlertDeliveryType(jsonObject: JsonObject): List<AlertDeliveryType> {
        // A missing deliveryType field gives an empty list, while a present non-array value makes
        // asJsonArray throw.
        val deliveryTypes = jsonObject[SERIALIZED_NAME_DELIVERY_TYPE]?.asJsonArray ?: return emptyList()

        val mappedDeliveryTypes = mutableListOf<AlertDeliveryType>()
        for (deliveryType in deliveryTypes) {
            // Any string other than EMAIL, unknown ones included, maps to PUSH_NOTIFICATION. For
            // example, ["EMAIL", "SMS"] becomes [EMAIL, PUSH_NOTIFICATION].
            mappedDeliveryTypes.add(if (EMAIL.name == deliveryType.asString) EMAIL else PUSH_NOTIFICATION)
        }
        return mappedDeliveryTypes
    }

    companion object {
        /** Maps the alert type strings found in the JSON to price alert types. */
        private val ALERT_TYPES_MAP = mapOf(
                "FLIGHT_ALERT_EXACT_DATES" to FLIGHTS_EXACT_DATES,
                "FLIGHT_ALERT_ANYTIME" to FLIGHTS_ANY_TIME,
                "FLIGHT_ALERT_MONTHLY" to FLIGHTS_MONTHLY,
                "FLIGHT_ALERT_UPCOMING_WEEKEND" to FLIGHTS_UPCOMING_WEEKEND,
                "FLIGHT_ALERT_TOP_CITIES_ANYTIME" to FLIGHTS_TOP_CITIES_ANY_TIME,
                "FLIGHT_ALERT_TOP_CITIES_MONTHLY" to FLIGHTS_TOP_CITIES_MONTHLY,
                "FLIGHT_ALERT_TOP_CITIES_UPCOMING_WEEKEND" to FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND,
                "HOTEL_ALERT_EXACT_DATES" to HOTELS_EXACT_DATES
        )

        /**
         * These are the JSON keys that deserialize reads. Some differ from the PriceAlert property
         * names: prevPrice feeds previousPrice, maxPrice feeds priceLimit and createDate feeds
         * creationTimestamp.
         */
        private const val SERIALIZED_NAME_TYPE = "alertType"
        private const val SERIALIZED_NAME_ID = "alertId"
        private const val SERIALIZED_NAME_CREATION = "createDate"
        private const val SERIALIZED_NAME_EXPIRED = "expired"
        private const val SERIALIZED_NAME_DELIVERY_TYPE = "deliveryType"
        private const val SERIALIZED_NAME_PAUSED = "paused"
        private const val SERIALIZED_NAME_CURRENCY_CODE = "currencyCode"
        private const val SERIALIZED_NAME_BEST_PRICE = "bestPrice"
        private const val SERIALIZED_NAME_PREVIOUS_PRICE = "prevPrice"
        private const val SERIALIZED_NAME_PRICE_LIMIT = "maxPrice"
        private const val SERIALIZED_NAME_FREQUENCY = "frequency"
    }
}
