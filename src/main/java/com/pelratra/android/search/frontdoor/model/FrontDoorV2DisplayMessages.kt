/*
 * Holds version 2 front door messages as one master list plus, for cars, flights, hotels and
 * packages, a list of positions into that master list; Gson fills the private fields under the
 * keys in the companion object. Each public getter filters the master list down to the messages of
 * one message type whose positions appear in that product's index list. toJson writes the same
 * keys back out, so an instance can be rebuilt from its output. Nothing is cached: every getter
 * reruns the selection on each access.
 */
package com.pelratra.android.search.frontdoor.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A representation of front door messages (v2).
 */
data class FrontDoorDisplayMessages2(
    /**
     * Master list of display messages.
     */
    @SerializedName(PROP_DISPLAY_MESSAGES) private val displayMessages: List<FrontDoorV2DisplayMessage>? = null,
    /**
     * List of index values from displayMessages for messages that are to be presented with the cars.
     */
    @SerializedName(PROP_CARS) private val carsMessageIndexes: List<Int>? = null,
    /**
     * List of index values from displayMessages for messages that are to be presented with the flights.
     */
    @SerializedName(PROP_FLIGHTS) private val flightsMessageIndexes: List<Int>? = null,
    /**
     * List of index values from displayMessages for messages that are to be presented with the hotels.
     */
    @SerializedName(PROP_HOTELS) private val hotelsMessageIndexes: List<Int>? = null,
    /**
     * List of index values from displayMessages for messages that are to be presented with the packages.
     */
    @SerializedName(PROP_PACKAGES) private val packagesMessageIndexes: List<Int>? = null
) {

    /**
     * A utility method to produce the subset of [FrontDoorV2DisplayMessage] objects as specified by the message type
     * and the provided index values.
     */
    private fun selectMessages(
        messageType: MessageType,
        messageIndexes: List<Int>?
    ): List<FrontDoorV2DisplayMessage> {
        // A null or empty index list returns at once, without looking at the master list.
        return if (messageIndexes.isNullOrEmpty()) {
            emptyList()
        } else {
            // A missing master list counts as empty, so every selection then yields an empty list.
            val messages = this.displayMessages ?: emptyList()
            messages
                .withIndex()
                .filter {
                    // Indexes are positions in the master list; one that is negative or past its
                    // end matches nothing. Messages for which isNotEmpty() is false are dropped.
                    // Output keeps master-list order, and each message appears at most once even
                    // if its index repeats. Example: master [A INFO, B WARNING, C INFO] with
                    // indexes [2, 0, 5, 2] gives [A, C] for INFO and [] for WARNING.
                    it.value.isNotEmpty() &&
                            it.value.messageType == messageType &&
                            messageIndexes.contains(it.index)
                }
                .map { it.value }
        }
    }

    /**
     * A message indexed by two products, such as cars and hotels, is returned by both products'
     * getters.
     */
    val carsInfoMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.INFO, carsMessageIndexes)

    val carsImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.IMAGE_BANNER, carsMessageIndexes)

    val carsWarningMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.WARNING, carsMessageIndexes)

    val flightsInfoMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.INFO, flightsMessageIndexes)

    val flightsImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.IMAGE_BANNER, flightsMessageIndexes)

    val flightsWarningMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.WARNING, flightsMessageIndexes)

    val hotelsInfoMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.INFO, hotelsMessageIndexes)

    val hotelsImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.IMAGE_BANNER, hotelsMessageIndexes)

    val hotelsWarningMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.WARNING, hotelsMessageIndexes)

    val packagesInfoMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.INFO, packagesMessageIndexes)

    val packagesImageBannerMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.IMAGE_BANNER, packagesMessageIndexes)

    val packagesWarningMessages: List<FrontDoorV2DisplayMessage>
        get() = selectMessages(MessageType.WARNING, packagesMessageIndexes)

    /**
     * org.json putOpt skips null values, so a list that is null is left out instead of written as
     * JSON null, while an empty list becomes an empty array.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        putOpt(
            PROP_DISPLAY_MESSAGES,
            displayMessages?.let { messages ->
                JSONArray().apply {
                    messages.forEach {
                        // Each message writes itself through its own toJson, which may throw
                        // JSONException.
                        put(it.toJson())
                    }
                }
            }
        )
        putOpt(
            PROP_CARS,
            carsMessageIndexes?.let { messages ->
                JSONArray().apply {
                    messages.forEach {
                        // Index values are written as plain integers, unchanged and in their
                        // stored order.
                        put(it)
                    }
                }
            }
        )

        putOpt(
            PROP_FLIGHTS,
            flightsMessageIndexes?.let { messages ->
                JSONArray().apply {
                    messages.forEach {
                        put(it)
                    }
                }
            }
        )

        putOpt(
            PROP_HOTELS,
            hotelsMessageIndexes?.let { messages ->
                JSONArray().apply {
                    messages.forEach {
                        put(it)
                    }
                }
            }
        )

        putOpt(
            PROP_PACKAGES,
            packagesMessageIndexes?.let { messages ->
                JSONArray().apply {
                    messages.forEach {
                        put(it)
                    }
                }
            }
        )
    }

    /**
     * The SerializedName annotations and toJson share these constants, so the keys Gson reads from
     * and the keys toJson writes always match.
     */
    companion object {
        private const val PROP_DISPLAY_MESSAGES = "displayMessages"
        private const val PROP_CARS = "cars"
        private const val PROP_FLIGHTS = "flights"
        private const val PROP_HOTELS = "hotels"
        private const val PROP_PACKAGES = "packages"
    }
}
