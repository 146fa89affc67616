package com.pelratra.android.core.vestigo.model.payload

/**
 * Marks a string that is sent to Vestigo as it is, as a value of the tracking payload.
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class Vestigo
