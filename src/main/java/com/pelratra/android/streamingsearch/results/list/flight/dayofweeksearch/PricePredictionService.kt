package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import j.b.m.b.b0
import o.a0.f_2
import o.a0.t

/**
 * The view model passes startDate and endDate already turned into strings by DateParser.
 */
interface PricePredictionService {

    @f_2("/a/api/flightPricePrediction/predictSearchInsights")
    fun getFlightPricePrediction(
        @t("origin") origin: String,
        @t("destination") destination: String,
        @t("startDate") startDate: String,
        @t("endDate") endDate: String,
        @t("nonstopOnly") nonstopOnly: Boolean?
    ): b0<PricePredictionResponse>
}
