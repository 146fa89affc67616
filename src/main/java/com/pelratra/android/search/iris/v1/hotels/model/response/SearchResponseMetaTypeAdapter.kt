/*
 * Converts SearchResponseMeta to and from a JSON array holding one string per true flag, so stars
 * prohibited alone becomes ["stars-prohibited"]. A meta with no flag set is written as null, and
 * null is read back as an all-false meta, so the two forms stay equivalent.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class SearchResponseMetaTypeAdapter : TypeAdapter<SearchResponseMeta?>() {

    companion object {
        private const val META_CUBA = "cuba"
        private const val META_STARS_PROHIBITED = "stars-prohibited"
        private const val META_PRIVATE_LOCKED = "private-deal-locked"
    }

    override fun write(out: JsonWriter, value: SearchResponseMeta?) {
        // Null and all-false values both write JSON null, never an empty array.
        if (value == null || value.isEmpty()) {
            out.nullValue()
            return
        }

        out.beginArray()
        if (value.isCubaSearch) {
            out.value(META_CUBA)
        }
        if (value.isStarsProhibited) {
            out.value(META_STARS_PROHIBITED)
        }
        if (value.isPrivateDealsLocked) {
            out.value(META_PRIVATE_LOCKED)
        }
        out.endArray()
    }

    override fun read(input: JsonReader): SearchResponseMeta {
        // nextNull consumes the null token; the null this branch yields then falls to the
        // all-false default.
        return (if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            null
        } else {
            input.beginArray()
            var isCubaSearch = false
            var isStarsProhibited = false
            var isPrivateDealsLocked = false
            while (input.peek() != JsonToken.END_ARRAY) {
                // Unknown strings match no branch and are dropped; repeated strings just set the
                // same flag again.
                when (input.nextString()) {
                    META_CUBA -> {
                        isCubaSearch = true
                    }
                    META_STARS_PROHIBITED -> {
                        isStarsProhibited = true
                    }
                    META_PRIVATE_LOCKED -> {
                        isPrivateDealsLocked = true
                    }
                }
            }
            input.endArray()
            SearchResponseMeta(isCubaSearch, isStarsProhibited, isPrivateDealsLocked)
        }) ?: SearchResponseMeta()
    }
}
