/*
 * Gson model of a cash-back status; every parameter has a default, so Kotlin also gives it a
 * no-argument constructor using false, zero and IrisPrice().
 */
package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisPrice

class CashBackStatus(
    @SerializedName("isOptedIn")
    val isOptedIn: Boolean = false,
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("localizedCashBack")
    val localizedCashBack: IrisPrice = IrisPrice(),
)
