/*
 * Gson adapter that stores a HotelSearchMeta as a JSON array of string flags. write emits one
 * string for each true flag, in a fixed order. read sets a flag for each string it recognises and
 * builds the meta from those flags. JSON null and an isEmpty meta correspond: write writes null
 * for them, and read turns null into a default HotelSearchMeta.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import hotelsearch.HotelSearchMeta

class IrisHotelSearchResponseMetaTypeAdapter : TypeAdapter<HotelSearchMeta>() {

    companion object {
        private const val META_CUBA = "cuba"
        private const val META_STARS_PROHIBITED = "stars-prohibited"
        private const val META_PRIVATE_LOCKED = "private-deal-locked"
    }

    override fun write(output: JsonWriter, meta: HotelSearchMeta?) {
        // A null or empty meta becomes JSON null rather than an empty array.
        if (meta == null || meta.isEmpty()) {
            output.nullValue()
            return
        }
        output.beginArray()
        if (meta.isCubaSearch) {
            output.value(META_CUBA)
        }
        if (meta.isStarsProhibited) {
            output.value(META_STARS_PROHIBITED)
        }
        if (meta.isPrivateDealsLocked) {
            output.value(META_PRIVATE_LOCKED)
        }
        output.endArray()
    }

    override fun read(input: JsonReader): HotelSearchMeta {
        val searchIris: HotelSearchMeta? = if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            null
        } else {
            input.beginArray()
            var cuba = false
            var starsProhibited = false
            var privateDealsLocked = false
            while (input.peek() != JsonToken.END_ARRAY) {
                // Unrecognised strings are consumed and dropped, so extra flags from the server do
                // not stop parsing.
                when (input.nextString()) {
                    META_CUBA -> cuba = true
                    META_STARS_PROHIBITED -> starsProhibited = true
                    META_PRIVATE_LOCKED -> privateDealsLocked = true
                }
            }
            input.endArray()
            HotelSearchMeta(cuba, starsProhibited, privateDealsLocked)
        }
        // For example, ["cuba","other"] gives HotelSearchMeta(true, false, false), and JSON null
        // gives HotelSearchMeta().
        return searchIris ?: HotelSearchMeta()
    }
}
