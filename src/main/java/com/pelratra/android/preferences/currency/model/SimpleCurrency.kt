/*
 * Holds a currency code and symbol, made Parcelable through Parcelize so it can be passed in
 * Bundles.
 */
package com.pelratra.android.preferences.currency.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleCurrency(val code: String, val symbol: String) : Parcelable
