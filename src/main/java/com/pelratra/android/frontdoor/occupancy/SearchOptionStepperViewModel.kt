/*
 * Holds one stepper row: a fixed title, LiveData for the count and each button's enabled state,
 * both click handlers and a separator flag.
 */
package com.pelratra.android.frontdoor.occupancy

import android.view.View
import androidx.lifecycle.LiveData

data class SearchOptionStepperViewModel(val title: String, val count: LiveData<String>, val decrementButtonEnabled: LiveData<Boolean>, val incrementButtonEnabled: LiveData<Boolean>, val decrementButtonClick: View.OnClickListener, val incrementButtonClick: View.OnClickListener, val bottomSeparatorVisibility: Boolean = true)
