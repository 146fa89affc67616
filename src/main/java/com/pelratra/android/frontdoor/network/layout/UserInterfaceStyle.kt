/*
 * Light and dark interface styles, written in lowercase.
 */
package com.pelratra.android.frontdoor.network.layout

import com.google.gson.annotations.SerializedName

enum class UserInterfaceStyle { @SerializedName("light") LIGHT, @SerializedName("dark") DARK }
