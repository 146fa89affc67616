package com.pelratra.android.explore.model

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.pelratra.android.swoodoo.R

/**
 * The themes (activities) an explore destination is known for. The JSON value is the apiKey,
 * which is also what the response's activity blacklist names.
 */
enum class Entertainment(val apiKey: String, @StringRes private val displayStringId: Int) {
    @SerializedName("beach")
    BEACH("beach", R.string.EXPLORE_THEME_BEACH),
    @SerializedName("family")
    FAMILY("family", R.string.EXPLORE_THEME_FAMILY),
    @SerializedName("gambling")
    GAMBLING("gambling", R.string.EXPLORE_THEME_GAMBLING),
    @SerializedName("golf")
    GOLF("golf", R.string.EXPLORE_THEME_GOLF),
    @SerializedName("island")
    ISLAND("island", R.string.EXPLORE_THEME_ISLAND),
    @SerializedName("nude")
    NUDE("nude", R.string.EXPLORE_THEME_NUDE),
    @SerializedName("romantic")
    ROMANTIC("romantic", R.string.EXPLORE_THEME_ROMANTIC),
    @SerializedName("ski")
    SKI("ski", R.string.EXPLORE_THEME_SKI);

    fun getDisplayString(context: Context): String = context.getString(displayStringId)
}
