/*
 * Maps a response payment method to PfcPaymentMethod, marking it selected only when selected
 * equals true.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.flights.search.poll.SearchResponse.PaymentMethod
import com.pelratra.android.streamingsearch.model.flight.PfcPaymentMethod

internal fun PaymentMethod.toPfcPaymentMethod() = PfcPaymentMethod(code, name, selected == true)
