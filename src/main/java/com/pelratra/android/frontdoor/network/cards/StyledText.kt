/*
 * Text paired with a TextStyle2, whose style defaults to CATEGORY when the key is missing.
 */
package com.pelratra.android.frontdoor.network.cards

import com.google.gson.annotations.SerializedName

class StyledText(
    @SerializedName("style")
    val style: TextStyle2 = TextStyle2.CATEGORY,
    @SerializedName("localizedText")
    val localizedText: String = ""
)
