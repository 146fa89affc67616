/*
 * Lists the flexible-date variants, each with three spellings: an API key, a friendly-URL suffix
 * and an explore-API key. For JSON, Gson reads the SerializedName value or any alternate name into
 * the constant and writes the value name. Parcelize generates the parceling.
 */
package com.pelratra.android.common.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FlexDateKey(val apiKey: String, val friendlyUrlKey: String, val exploreApiKey: String) : Parcelable {
    @SerializedName(value = "exact", alternate = ["EXACT", "EXACT_DATES"])
    EXACT("exact", "", "EXACT"),
    @SerializedName(value = "minusone", alternate = ["MINUS_ONE", "ONE_DAY_BEFORE"])
    MINUS_ONE_DAYS("minusone", "-flexible-1day-before", "MINUS_ONE"),
    @SerializedName(value = "plusone", alternate = ["PLUS_ONE", "ONE_DAY_AFTER"])
    PLUS_ONE_DAY("plusone", "-flexible-1day-after", "PLUS_ONE"),
    @SerializedName(value = "plusminusone", alternate = ["PLUS_MINUS_ONE", "ONE_DAY_BEFORE_AFTER"])
    PLUS_MINUS_ONE_DAY("plusminusone", "-flexible-1day", "PLUS_MINUS_ONE"),
    @SerializedName(value = "plusminustwo", alternate = ["PLUS_MINUS_TWO", "TWO_DAYS_BEFORE_AFTER"])
    PLUS_MINUS_TWO_DAYS("plusminustwo", "-flexible-2days", "PLUS_MINUS_TWO"),
    @SerializedName(value = "plusminusthree", alternate = ["PLUS_MINUS_THREE", "THREE_DAYS_BEFORE_AFTER"])
    PLUS_MINUS_THREE_DAYS("plusminusthree", "-flexible", "PLUS_MINUS_THREE");

    companion object {
        @JvmStatic
        fun fromApiKey(key: String?): FlexDateKey? = entries.find { it.apiKey == key }
    }
}
