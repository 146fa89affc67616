/*
 * Gson body holding one allowDataSharing flag; the no-arg constructor sets it false.
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

data class AllowDataSharingRequest(@SerializedName("allowDataSharing") val allowDataSharing: Boolean) {
    constructor() : this(false)
}
