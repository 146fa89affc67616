/*
 * Immutable value pairing an optional view with carry-on and checked bag counts, a seat-fee flag
 * and optional payment method strings.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View

data class FeeOptionsEvent(val view: View?, val carryOnBagCount: Int, val checkedBagCount: Int, val isSeatSelectionFeesIncluded: Boolean, val selectedPaymentMethods: List<String>?)
