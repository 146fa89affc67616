/*
 * Treats any error during validation as "not valid" and runs the fallback action instead.
 */
package com.pelratra.android.trips.savetotrips

import io.reactivex.rxjava3.functions.Consumer

internal class ValidationErrorHandler(private val notValidAction: () -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) { notValidAction() }
}
