/*
 * Turns a weather response into its weather details, completing empty instead when that field is
 * null, for flatMapMaybe.
 */
package com.pelratra.android.explore.details

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

internal object WeatherDetailsMapper : Function<WeatherResponse, Maybe<WeatherDetails>> {

    override fun apply(weatherResponse: WeatherResponse): Maybe<WeatherDetails> = Maybe.fromSupplier({ weatherResponse.weather })
}
