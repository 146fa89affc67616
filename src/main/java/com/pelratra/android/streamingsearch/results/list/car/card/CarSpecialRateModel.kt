package com.pelratra.android.streamingsearch.results.list.car.card

import android.view.View.GONE

data class CarSpecialRateModel(
    val opaqueOverlayVisibility: Int = GONE,
    val surpriseAgencyText: String? = null
)
